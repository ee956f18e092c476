/*
 * Hosts the theme store's tabs and runs the store's window setup, an async tab init task and, when
 * needed, a storage-permission receiver. start() is the entry point: it carries the show-dialog
 * flag and an optional tab name as extras, and onCreate copies the flag into a static field. On
 * destroy it cancels the task, unregisters the receiver, clears the activity and window references
 * held in LocalActivityManager records by reflection, and then ends the process if it is not the
 * one named after the package. The permission result decides between broadcasting a refresh and
 * finishing; a denial also delays that process kill in onDestroy.
 */
package com.welrovan.theme.store;

import android.app.ActivityGroup;
import android.app.ActivityManager;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.Toast;

import com.jalriza.RewardOverlay;
import com.analytics.agent.AnalyticsAgent;
import com.liblauncher.util.LauncherManager;
import com.welrovan.theme.store.config.ThemeConfig;
import com.welrovan.theme.store.util.DensityUtil;
import com.welrovan.theme.store.util.WindowUtil;
import com.welrovan.theme.R;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 主题商店tab宿主Activity
 *
 */
public class KKStoreTabHostActivity extends TabActivity {
    RadioGroup radioGroup;
    TabHost tabHost;
    /**
     * Icon scale factor, overwritten by initTabIcons with the ratio of the tab icon size to its
     * base size.
     */
    float density;
    Toolbar toolbar;
    String tabName;

    /**
     * Static, so the value from the most recent onCreate intent is visible to every user of this
     * class.
     */
    public static boolean showDialog;

    private KKStoreTabInitTask loadTask;

    private boolean permissionDenied = false;
    /**
     * A compile-time constant, which lets onRequestPermissionsResult use it as a switch case
     * label.
     */
    private final int permissionRequestCode = 123;
    private BroadcastReceiver receiver;

    public static void start(Context context, String tabString, boolean showDialog) {
        Intent starter = new Intent(context, KKStoreTabHostActivity.class);
        starter.putExtra("show_dialog_key", showDialog);
        if (tabString != null) {
            // The tab extra is only added when a name is given, so readers must handle it being
            // absent.
            starter.putExtra("EXTRA_TAB_STRING", tabString);
        }
        try {
            context.startActivity(starter);
        } catch (Exception e) {
            // Starting an activity from a non-activity context without FLAG_ACTIVITY_NEW_TASK
            // throws, so the retry adds that flag; setFlags replaces any flags already on the
            // intent.
            starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(starter);
        }
    }

    /**
     * Scales the tab icons and puts them on top of the tab radio buttons.
     */
    static void initTabIcons(KKStoreTabHostActivity activity) {
        Resources resources = activity.getResources();
        float iconSize = resources.getDimension(R.dimen.tab_icon_size);
        float baseIconSize = resources.getDimension(R.dimen.tab_icon_base_size);
        int top = DensityUtil.dip2px(activity, 2.0F);
        // E.g. icon size 30 dp over a 24 dp base gives 1.25, so a 48 px icon is scaled to 60 px.
        activity.density = iconSize / baseIconSize;
        Drawable firstIcon = resources.getDrawable(R.drawable.tab_first_icon);
        // Bounds start 2 dp from the top while the bottom stays at the scaled height, so the drawn
        // height is the scaled height minus that offset, e.g. 60 - 4 = 56 px at 2x density.
        firstIcon.setBounds(0, top, (int) (firstIcon.getMinimumWidth() * activity.density),
                (int) (firstIcon.getMinimumHeight() * activity.density));
        ((RadioButton) activity.findViewById(R.id.W)).setCompoundDrawables(null, firstIcon, null, null);
        Drawable secondIcon = resources.getDrawable(R.drawable.tab_second_icon);
        secondIcon.setBounds(0, top, (int) (secondIcon.getMinimumWidth() * activity.density),
                (int) (secondIcon.getMinimumHeight() * activity.density));
        ((RadioButton) activity.findViewById(R.id.ak)).setCompoundDrawables(null, secondIcon, null, null);
        Drawable thirdIcon = resources.getDrawable(R.drawable.tab_third_icon);
        thirdIcon.setBounds(0, top, (int) (thirdIcon.getMinimumWidth() * activity.density),
                (int) (thirdIcon.getMinimumHeight() * activity.density));
        ((RadioButton) activity.findViewById(R.id.z)).setCompoundDrawables(null, thirdIcon, null, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ThemeConfig.apply(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kk_store_tab_host);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // On Lollipop and later the status bar is made opaque and painted with the app colour
            // instead of being translucent.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }
        Window window = getWindow();
        if (window != null) {
            // A null window background removes the default background layer behind the content.
            window.setBackgroundDrawable(null);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Dark status bar icons are tried through two WindowUtil methods in turn; only when
            // both return false is the Android M light status bar flag used, together with a
            // layout that extends under the status bar.
            if (!WindowUtil.setStatusBarDarkIcons(getWindow())) {
                if (!WindowUtil.setStatusBarDarkIconsCompat(getWindow())) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    }
                }
            }
        }

        if (getIntent() != null) {
            showDialog = getIntent().getBooleanExtra("show_dialog_key", false);
        }

        loadTask = new KKStoreTabInitTask(this);
        // The init task is kept in loadTask so onDestroy can cancel it if the activity closes
        // first.
        loadTask.execute();
        if (DensityUtil.needStoragePermission) {
            receiver = new KKStoreStoragePermissionReceiver(this);
            try {
                // A failed registration is ignored, which leaves receiver set even though it was
                // never registered.
                registerReceiver(receiver, new IntentFilter(".REQUEST_STORAGE_INTENT"));
            } catch (Exception e) {
            }
        }
        MobclickThemeReceiver.onEvent(getApplicationContext(), "theme_enter_theme_store");
    }

    @Override
    protected void onDestroy() {
        if (loadTask != null) {
            // Cancelling with true allows the running task's thread to be interrupted.
            loadTask.cancel(true);
            loadTask = null;
        }
        RewardOverlay.release();
        if (DensityUtil.hasStorageReceiver) {
            try {
                // Wrapped because unregisterReceiver throws when the receiver was never registered
                // or is null.
                unregisterReceiver(receiver);
            } catch (Exception e) {
                // ignore
            }
        }
        // The activity records are collected before super.onDestroy runs and are cleared after it.
        List<Object> list = LauncherManager.getActivityRecords(this);
        super.onDestroy();
        LauncherManager.clearLeaks(this);

        if (this != null && this instanceof ActivityGroup) {
            LocalActivityManager localActivityManager = getLocalActivityManager();
            if (localActivityManager != null) {
                Class<? extends LocalActivityManager> cl = localActivityManager.getClass();
                try {
                    // Reads the private mResumed record from LocalActivityManager, clears its
                    // activity and window fields, then sets mResumed itself to null; any
                    // reflection failure is printed and the rest of onDestroy goes on.
                    Field declaredField = cl.getDeclaredField("mResumed");
                    if (declaredField != null) {
                        declaredField.setAccessible(true);
                        Class<?> localActivityRecord = Class.forName("android.app.LocalActivityManager$LocalActivityRecord");
                        Object localActivityInstance = declaredField.get(localActivityManager);
                        Field activityField = localActivityRecord.getDeclaredField("activity");
                        if (activityField != null) {
                            activityField.setAccessible(true);
                            activityField.set(localActivityInstance, null);
                        }
                        Field windowField = localActivityRecord.getDeclaredField("window");
                        if (windowField != null) {
                            windowField.setAccessible(true);
                            windowField.set(localActivityInstance, null);
                        }
                        declaredField.set(localActivityManager, null);
                    }
                    if (list != null && list.size() > 0) {
                        // Clears the activity and window fields of every record returned by
                        // LauncherManager in the same way.
                        for (Object localActivityInstance : list) {
                            Class<?> localActivityRecord = Class.forName("android.app.LocalActivityManager$LocalActivityRecord");
                            Field activityField = localActivityRecord.getDeclaredField("activity");
                            if (activityField != null) {
                                activityField.setAccessible(true);
                                activityField.set(localActivityInstance, null);
                            }
                            Field windowField = localActivityRecord.getDeclaredField("window");
                            if (windowField != null) {
                                windowField.setAccessible(true);
                                windowField.set(localActivityInstance, null);
                            }
                        }
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // 杀主题商店进程
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = mActivityManager.getRunningAppProcesses();
        String runningProcessName = null;
        if (runningProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : runningProcesses) {
                if (appProcess.pid == pid) {
                    runningProcessName = appProcess.processName;
                    break;
                }
            }
        }
        // The process is only ended when its name differs from the package name, i.e. when the
        // store runs in its own process.
        if (!TextUtils.equals(runningProcessName, getPackageName())) {
            AnalyticsAgent.onKillProcess(getApplicationContext());

            View rootView = getWindow() != null ? getWindow().getDecorView() : null;
            if (rootView != null && permissionDenied) {
                // After a permission denial with a decor view available, the process killer is
                // posted 1500 ms later instead of killing at once; in every other case the process
                // is killed immediately.
                rootView.postDelayed(new KKStoreProcessKiller(this), 1500);
            } else {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsAgent.onPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case permissionRequestCode:
                // An empty grantResults array counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //拿到权限之后的处理
                    if (com.welrovan.theme.store.util.DensityUtil.isStorageReady(getApplicationContext())) {
                        // With permission granted and storage ready, listeners of ACTION_REFRESH
                        // are told to reload their content.
                        sendBroadcast(new Intent(ThemeBroadcasts.ACTION_REFRESH));
                    } else {
                        Toast.makeText(getApplicationContext(), R.string.storage_error, Toast.LENGTH_LONG).show();
                        finish();
                    }
                } else {
                    // Read by onDestroy to choose the delayed process kill.
                    permissionDenied = true;
                    Toast.makeText(this, "Please allow permission for theme!", Toast.LENGTH_LONG).show();
                    finish();
                }
                break;
            default:
                Toast.makeText(getApplicationContext(), "It's a pity!", Toast.LENGTH_LONG).show();
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsAgent.onResume(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The action is built from the package name, so only receivers filtering on this package's
        // action get the focus change, with has_focus as the extra.
        Intent intent = new Intent(this.getPackageName() + "_ACTION_FOCUS_STATE");
        intent.putExtra("has_focus", hasFocus);
        this.sendBroadcast(intent);
    }
}
