/*
 * Runs a multi-page first-run setup guide. onCreate picks the page tag list (five pages for GN8
 * and GS8 builds, six otherwise) and shows the welcome fragment; the left and right buttons then
 * move currentStep down or up. changeStepAndBtnText reacts to the new step. Below zero it applies
 * default search and weather widget settings and finishes with RESULT_OK. Past the last page it
 * reads each page's isChange, applies theme, dock and widget choices, then either asks to become
 * the default launcher or kills the process. Widgets are inserted as rows in the launcher
 * favorites provider, and their ids are kept in SettingData so later runs can delete them.
 */
package com.gs8.launcher.welcomeguide;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AlertDialog;
import android.util.SparseArray;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.analytics.agent.AnalyticsAgent;
import com.gs8.launcher.LauncherAppState;
import com.gs8.launcher.LauncherProvider;
import com.gs8.launcher.LauncherSettings;
import com.gs8.launcher.Utilities;
import com.gs8.launcher.customview.ProgressRectView;
import com.gs8.launcher.setting.SettingsActivity;
import com.gs8.launcher.setting.SettingsProvider;
import com.gs8.launcher.setting.data.SettingData;
import com.welrovan.s8.galaxys.launcher.R;
import com.welrovan.sidebar.utils.StatusBarUtils;
import com.welrovan.theme.IconConfig;

import java.util.ArrayList;

public class QuickSettingActivity extends AppCompatActivity implements View.OnClickListener {

  private Button leftBtn;
  private Button rightBtn;
  private ProgressRectView mProgressRectView;

  /**
   * Index of the page shown. onClick lets it step one past either end only while
   * changeStepAndBtnText runs, then clamps it back into 0 to size-1.
   */
  private int currentStep;
  /**
   * Fragments created so far, indexed by page. Index 0 is the welcome fragment and the rest are
   * QuickSettingFragment, which is why the apply loop casts only from index 1 on.
   */
  private ArrayList<Fragment> fragmentSet;
  private int mTotalPage = 6;
  private FragmentManager fragmentManager;
  /**
   * Page index to fragment tag. The apply loop switches on these names, so renaming a tag silently
   * drops the handling for that page.
   */
  private SparseArray<String> mFragmentTag = new SparseArray<>();
  /**
   * Set to true when the default-launcher dialog is shown from the apply step. Each cancel
   * listener kills the process only while it is true, and a successful makeDefaultLauncherPre
   * clears it so cancelling afterwards keeps the app alive.
   */
  boolean isUpdataDefaultLauncherSummarry;
  private Resources res;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.quick_setting_act);
    if (Utilities.IS_GN8_LAUNCHER) {
      mFragmentTag.put(0, "welcome_fragment");
      mFragmentTag.put(1, "theme_fragment");
      mFragmentTag.put(2, "drawer_style_fragment");
      mFragmentTag.put(3, "icon_size_fragment");
      mFragmentTag.put(4, "apply_fragment");
    } else if (Utilities.IS_GS8_LAUNCHER) {
      mFragmentTag.put(0, "welcome_fragment");
      mFragmentTag.put(1, "theme_fragment");
      mFragmentTag.put(2, "drawer_style_fragment");
      mFragmentTag.put(3, "icon_size_fragment");
      mFragmentTag.put(4, "apply_fragment");
    }else {
      mFragmentTag.put(0, "welcome_fragment");
      mFragmentTag.put(1, "theme_fragment");
      mFragmentTag.put(2, "desktop_fragment");
      mFragmentTag.put(3, "drawer_style_fragment");
      mFragmentTag.put(4, "icon_size_fragment");
      mFragmentTag.put(5, "apply_fragment");
    }
    // The page count comes from the tags just added: 5 on GN8 and GS8 builds, 6 otherwise.
    mTotalPage = mFragmentTag.size();
    Window window = getWindow();
    StatusBarUtils.setStatusBarColor(this, Color.parseColor("#33000000"));
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
      // These flags let the content draw behind the status and navigation bars; both bars are
      // tinted translucent black.
      int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
          | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
      window.getDecorView().setSystemUiVisibility(flags);
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.setNavigationBarColor(Color.parseColor("#4c000000"));
    }
    leftBtn = (Button) findViewById(R.id.left_btn);
    rightBtn = (Button) findViewById(R.id.right_btn);
    mProgressRectView = (ProgressRectView) findViewById(R.id.progress_rect);
    // Given one less than the page count, for example 5 for six pages. setCurStep later receives
    // currentStep before clamping, so it can briefly be -1 or the page count.
    mProgressRectView.setCount(mTotalPage - 1);
    currentStep = 0;
    fragmentManager = getSupportFragmentManager();
    res = getResources();
    leftBtn.setText(res.getString(R.string.skip));
    rightBtn.setText(res.getString(R.string.next));
    fragmentSet = new ArrayList<>();
    leftBtn.setOnClickListener(this);
    rightBtn.setOnClickListener(this);
    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
    QuickSettingWelcomeFragement welcomeFragement = new QuickSettingWelcomeFragement();
    // Tagged "welcome_fragment" and stored as fragmentSet[0], so going back to step 0 reuses this
    // instance instead of creating a QuickSettingFragment.
    fragmentTransaction.replace(R.id.quick_setting_content, welcomeFragement, "welcome_fragment");
    fragmentTransaction.commit();
    fragmentSet.add(welcomeFragement);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Sends an implicit broadcast with action quick_setting_destroy each time this activity is
    // destroyed.
    Intent notifyIntent = new Intent();
    notifyIntent.setAction("quick_setting_destroy");
    sendBroadcast(notifyIntent);
  }

  @Override
  public void onBackPressed(){
  }

  /**
   * Reuses the fragment already built for a position, or creates a QuickSettingFragment that
   * receives its page index as an argument. Appending works only because steps advance by one:
   * reaching step n+1 means fragmentSet already holds n+1 entries (0 to n), so the new fragment
   * lands at index n+1.
   */
  private void switchFragment(int position) {
    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
    if (fragmentSet.size() > position) {
      fragmentTransaction.replace(R.id.quick_setting_content, fragmentSet.get(position), mFragmentTag.get(position));
    } else {
      QuickSettingFragment settingFragment = new QuickSettingFragment();
      fragmentTransaction.replace(R.id.quick_setting_content, settingFragment, mFragmentTag.get(position));
      Bundle bundle = new Bundle();
      bundle.putInt("quick_setting_current_page_key", position);
      settingFragment.setArguments(bundle);
      fragmentSet.add(settingFragment);
    }
    fragmentTransaction.commit();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.left_btn:
        // On step 0 this makes -1, which sends changeStepAndBtnText down the skip path and
        // finishes the activity. Math.max then puts the step back to 0.
        currentStep--;
        changeStepAndBtnText();
        if (currentStep >= 0) {
          switchFragment(currentStep);
        }
        currentStep = Math.max(currentStep, 0);
        break;
      case R.id.right_btn:
        // On the last page (index 5 of 6) this makes 6, which runs the apply path. No fragment is
        // switched, and Math.min clamps back to 5 if the process is still alive.
        currentStep++;
        changeStepAndBtnText();
        if (currentStep < mFragmentTag.size()) {
          switchFragment(currentStep);
        }
        currentStep = Math.min(currentStep, mFragmentTag.size() - 1);
        break;
    }
  }

  private void changeStepAndBtnText() {
    // A negative step means the guide was skipped from the first page
    if (currentStep < 0) {
      // Reported to the launcher that started this screen with request code 28.
      setResult(Activity.RESULT_OK);
      if (Utilities.hasNavBar(getResources())) {
        SettingsProvider.putBoolean(this,
            "ui_dock_navigation_bar_bg_enable", true);
      }
      // The search and widget defaults are written only while this first-run flag is set.
      // Otherwise skipping just sets the result and finishes.
      if (SettingData.getIsFirstRunShowHoldBackgroundCling(this)) {
        boolean hotSeatSearch = true;
        boolean pullDownSearch = false;
        // When hotseat search is off, pull-down search is chosen: the search widget goes at row 0
        // and the weather widget at row 1. When it is on, only the weather widget is added, at row
        // 0.
        if (!SettingsProvider.getBoolean(this,
            "pref_hotseat_search", R.bool.show_hotseat_search)) {
          hotSeatSearch = false;
          pullDownSearch = true;
        }
        if (pullDownSearch) {
          SettingsProvider.putInt(this, "ui_desktop_search_bar_background",
              1);
          SettingsProvider.putInt(this,
              "ui_desktop_search_bar_logo",
              0);
          SettingsProvider.putBoolean(this,
              "ui_dock_background_enable", false);
          SettingsProvider.putBoolean(this,
              "pref_hotseat_search", hotSeatSearch);
          // Old widget rows are removed by their stored ids before new ones are inserted, so
          // repeating this does not stack duplicates whenever those ids were recorded.
          removeWeatherWidget();
          removeSearchWidget();
          addWeatherWidget(1);
          addSearchWidget(this);
        } else {
          SettingsProvider.putBoolean(this,
              "ui_dock_background_enable", false);
          if (Utilities.hasNavBar(getResources())) {
            SettingsProvider.putBoolean(this,
                "ui_dock_navigation_bar_bg_enable", true);
          }
          SettingsProvider.putBoolean(this,
              "pref_hotseat_search", hotSeatSearch);
          removeSearchWidget();
          removeWeatherWidget();
          addWeatherWidget(0);
        }
      }
      // finish() does not return early: the button text and progress updates below still run with
      // step -1, which falls into the previous/next branch.
      finish();
    } else if (currentStep >= mFragmentTag.size()) {
      // Past the last page: apply what was chosen on each page
      for (int i = 1; i < fragmentSet.size(); i++) {
        boolean isChange = ((QuickSettingFragment) fragmentSet.get(i)).isChange();
        switch (mFragmentTag.get(i)) {
          case "theme_fragment":
            if (isChange) {
              // The theme package depends only on the build flag. It is applied only when the user
              // changed the theme page.
              String currentTheme = Utilities.IS_GS8_LAUNCHER|| Utilities.IS_GN8_LAUNCHER ?
                  "com.oro.launcher.o.s8_no_unity" : "com.oro.launcher.o.round";
              IconConfig.applyTheme(this, currentTheme);
            }
            break;
          case "desktop_fragment":
            // Both branches turn the dock background off. The unchanged branch also turns on the
            // navigation bar background when the device has one.
            if (!isChange) {
              SettingsProvider.putBoolean(this,
                  "ui_dock_background_enable",
                  false);
              if (Utilities.hasNavBar(getResources())) {
                SettingsProvider.putBoolean(this,
                    "ui_dock_navigation_bar_bg_enable",
                    true);
              }
            } else {
              SettingsProvider.putBoolean(this,
                  "ui_dock_background_enable",
                  false);
            }
            break;
          case "apply_fragment":
            // Same widget layout as the skip path. If the preference is false, weather goes at row
            // 1 and search at row 0; if true, only weather is added, at row 0.
            boolean isPullDownSearch = SettingsProvider.getBoolean(this,
                "pref_hotseat_search", R.bool.show_hotseat_search);
            if (!isPullDownSearch) {
              removeWeatherWidget();
              removeSearchWidget();
              addWeatherWidget(1);
              addSearchWidget(this);
            } else {
              removeSearchWidget();
              removeWeatherWidget();
              addWeatherWidget(0);
            }
            // When the apply page is unchanged and this launcher is not the default, the dialog is
            // shown and the process stays alive. Otherwise analytics is notified and the process
            // is killed, so nothing after this line runs.
            if (!isChange && !SettingsActivity.isDefaultKKLauncher(this)) {
              isUpdataDefaultLauncherSummarry = true;
              SetDefaultLauncherDialog();
            } else {
              AnalyticsAgent.onKillProcess(getApplicationContext());
              android.os.Process.killProcess(android.os.Process.myPid());
            }
            break;
        }
      }
    }
    // Step 0 shows skip/next, the last page shows previous/apply, and every other step, including
    // a transient -1, shows previous/next.
    if (currentStep == 0) {
      leftBtn.setText(res.getString(R.string.skip));
      rightBtn.setText(res.getString(R.string.next));
    } else if (currentStep >= mFragmentTag.size() - 1) {
      leftBtn.setText(res.getString(R.string.previous));
      rightBtn.setText(res.getString(R.string.apply));
    } else {
      leftBtn.setText(res.getString(R.string.previous));
      rightBtn.setText(res.getString(R.string.next));
    }
    mProgressRectView.setCurStep(currentStep);
    mProgressRectView.invalidate();
  }

  /**
   * Writes a 4-by-1 favorites row at cell (0,0) whose appWidgetProvider is the flattened
   * "package/class" form of the custom SearchWidget component. The container, itemType and
   * appWidgetId values are written as given.
   */
  private static void addSearchWidget(Context context) {
    ContentResolver contentResolver = context.getContentResolver();
    final int WEIGHT_HEIGHT = 4;
    ContentValues values = new ContentValues();
    values.put("cellX", 0);
    values.put("cellY", 0);
    values.put("spanX", WEIGHT_HEIGHT);
    values.put("spanY", 1);
    values.put("container",
        -100);

    values.put("itemType",
        5);
    values.put("appWidgetId",
        -100);
    final String pkgName = "com.welrovan.s8.galaxys.launcher";

    ComponentName searchCn = new ComponentName(pkgName, "com.gs8.launcher.widget.custom.SearchWidget");
    String str = searchCn.flattenToString();
    values.put("appWidgetProvider", str);
    LauncherProvider provider = LauncherAppState.getInstance(context).getLauncherProvider();
    // The id is generated and stored only when the provider exists. If it is null, the row is
    // inserted without an _id and no id is saved, so removeSearchWidget cannot find that row
    // later.
    if (provider != null) {
      long id = provider.generateNewItemId();
      values.put("_id", id);
      SettingData.setPrefSearchWidgetId(context, id);
    }
    contentResolver.insert(LauncherSettings.Favorites.CONTENT_URI, values);
  }

  private void SetDefaultLauncherDialog() {
    AlertDialog.Builder dialog = new AlertDialog.Builder(this);
    dialog.setTitle(R.string.pref_set_default_launcher_title);
    String mobileModel = Build.BRAND;
    // Matching Build.BRAND here is exact and case-sensitive; the oppo check in the positive button
    // ignores case.
    if (mobileModel.equals("Xiaomi")) {
      dialog.setMessage(R.string.pref_set_default_launcher_dialog_on_xiaomi_msg);
    } else if (mobileModel.equals("Meizu")) {
      dialog.setMessage(R.string.pref_set_default_launcher_dialog_on_meizu_msg);
    } else if (mobileModel.equals("HONOR")) {
      dialog.setMessage(R.string.pref_set_default_launcher_dialog_on_honor_msg);
    } else {
      dialog.setMessage(R.string.pref_set_default_launcher_dialog_on_msg);
    }
    dialog.setPositiveButton(R.string.pref_set_default_launcher_title, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        // On OPPO devices a second dialog opens the system settings screen and shows a tip toast.
        // Any exception from starting it is swallowed.
        if (Build.BRAND.equalsIgnoreCase("oppo")) {
          AlertDialog.Builder oppoDialog = new AlertDialog.Builder(QuickSettingActivity.this);
          oppoDialog.setTitle(R.string.oppo_set_default_launcher_title);
          oppoDialog.setMessage(R.string.oppo_set_default_launcher_content);
          oppoDialog.setPositiveButton(R.string.oppo_set_default_launcher_button, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              try {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                QuickSettingActivity.this.startActivity(intent);
                Toast.makeText(QuickSettingActivity.this, QuickSettingActivity.this.getResources().getString(R.string.oppo_set_default_launcher_tips), Toast.LENGTH_LONG).show();
              } catch (Exception e) {

              }
            }
          })
              .setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                  if (isUpdataDefaultLauncherSummarry) {
                    AnalyticsAgent.onKillProcess(getApplicationContext());
                    android.os.Process.killProcess(android.os.Process.myPid());
                  }
                }
              })
              .show();
        } else {
          try {
            // On success the flag is cleared so a later cancel no longer kills the process. On
            // failure, a fallback dialog appears only when Build.BOARD equals "vivo"; otherwise
            // nothing further happens.
            SettingsActivity.makeDefaultLauncherPre(QuickSettingActivity.this);
            isUpdataDefaultLauncherSummarry = false;
          } catch (Exception e) {
            if (Build.BOARD.equalsIgnoreCase("vivo")) {
              AlertDialog.Builder vivoDialog = new AlertDialog.Builder(QuickSettingActivity.this);
              vivoDialog.setTitle(R.string.vivo_set_default_launcher_title);
              vivoDialog.setMessage(R.string.vivo_set_default_launcher_content);
              vivoDialog.setPositiveButton(R.string.vivo_set_default_launcher_button, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                  try {
                    Intent intent = new Intent(
                        android.provider.Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS);
                    // Before API 24, which has no default apps screen, the general settings
                    // screen is opened instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
                        && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                      intent = new Intent(
                          android.provider.Settings.ACTION_SETTINGS);
                    }
                    // Exceptions from starting the settings screen or showing the toast are caught
                    // and ignored, leaving the dialog closed.
                    QuickSettingActivity.this.startActivity(intent);
                    Toast.makeText(
                        QuickSettingActivity.this,
                        QuickSettingActivity.this
                            .getString(R.string.vivo_set_default_launcher_tips),
                        Toast.LENGTH_LONG).show();
                  } catch (Exception ex) {
                  }
                }
              }
              )
                  .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                      if (isUpdataDefaultLauncherSummarry) {
                        AnalyticsAgent.onKillProcess(getApplicationContext());
                        android.os.Process.killProcess(android.os.Process.myPid());
                      }
                    }
                  })
                  .show();
            }
          }
        }
      }
    })
        .setOnCancelListener(new DialogInterface.OnCancelListener() {
          @Override
          public void onCancel(DialogInterface dialog) {
            // Cancelling kills the process only while the flag is still set, which holds until
            // makeDefaultLauncherPre succeeds.
            if (isUpdataDefaultLauncherSummarry) {
              AnalyticsAgent.onKillProcess(getApplicationContext());
              android.os.Process.killProcess(android.os.Process.myPid());
            }
          }
        })
        .show();
  }

  private void removeSearchWidget() {
    long id = SettingData.getPrefSearchWidgetId(this);
    // -1 means no id was recorded. The stored id is not reset after the delete, so a later call
    // deletes by the same id again.
    if (id != -1) {
      ContentResolver resolver = getContentResolver();
      String where = "_id = ?";
      String idStr = String.valueOf(id);
      String[] selectArgs = new String[] {
          idStr
      };
      resolver.delete(LauncherSettings.Favorites.CONTENT_URI, where, selectArgs);
    }
  }

  private void removeWeatherWidget() {
    long id = SettingData.getPrefWeatherWidgetId(this);
    if (id != -1) {
      ContentResolver resolver = getContentResolver();
      String where = "_id = ?";
      String idStr = String.valueOf(id);
      String[] selectArgs = new String[] {
          idStr
      };
      resolver.delete(LauncherSettings.Favorites.CONTENT_URI, where, selectArgs);
    }
  }

  /**
   * Inserts the weather widget's 4-by-1 favorites row at column 0, row y (0 or 1 from the
   * callers), and saves its generated id for removeWeatherWidget.
   */
  private void addWeatherWidget(int y) {
    ContentResolver contentResolver = getContentResolver();
    final int WEIGHT_HEIGHT = 4;
    ContentValues values = new ContentValues();
    values.put("cellX", 0);
    values.put("cellY", y);
    values.put("spanX", WEIGHT_HEIGHT);
    values.put("spanY", 1);
    values.put("container", -100);

    values.put("itemType",
        5);
    values.put("appWidgetId",
        -100);
    final String pkgName = "com.welrovan.s8.galaxys.launcher";

    ComponentName weatherCN = new ComponentName(pkgName, "com.gs8.launcher.widget.custom.WeatherWidget");
    String str = weatherCN.flattenToString();
    values.put("appWidgetProvider", str);

    LauncherProvider provider = LauncherAppState.getInstance(this).getLauncherProvider();
    if (provider != null) {
      long id = provider.generateNewItemId();
      values.put("_id", id);
      SettingData.setPrefWeatherWidgetId(this, id);
    }

    contentResolver.insert(LauncherSettings.Favorites.CONTENT_URI, values);
  }


  @Override
  protected void onStop() {
    super.onStop();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {

  }
}
