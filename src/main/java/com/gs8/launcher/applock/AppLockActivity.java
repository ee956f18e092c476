/*
 * Lets the user choose which launcher apps the app lock protects, and saves that choice. onCreate
 * reads the saved selection, a string of flattened component names separated by ";", into
 * mSelectApps. It then counts apps whose package names contain one of a fixed set of fragments,
 * and on first use with nothing saved it pre-selects them. mApps is sorted with selected apps
 * first and bound to the list; row taps toggle mSelectApps through ItemClick, and onStop writes it
 * back. onResume switches between setup mode and configured mode depending on whether an unlock
 * pattern is stored.
 */
package com.gs8.launcher.applock;

import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.stats.event.AnalyticsAgent;
import com.gs8.launcher.AppInfo;
import com.gs8.launcher.LauncherAppState;
import com.gs8.launcher.LauncherApplication;
import com.gs8.launcher.LauncherModel;
import com.gs8.launcher.Utilities;
import com.gs8.launcher.dialog.MaterialDialog;
import com.gs8.launcher.locker.ChooseLockPattern;
import com.gs8.launcher.setting.data.SettingData;
import com.gs8.launcher.util.WordLocaleUtils;
import com.welrovan.s8.galaxys.launcher.R;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class AppLockActivity extends Activity implements OnClickListener {
	LauncherModel mModel;
	Drawable mDefaultDrawable;
	/**
	 * mSelectPkgs only holds the raw split strings; mSelectApps is the selection that the adapter,
	 * the comparator, the done handler and onStop all read.
	 */
	ArrayList<String> mSelectPkgs = new ArrayList<String>();
	ArrayList<ComponentName> mSelectApps = new ArrayList<ComponentName>();
	ArrayList<AppInfo> mApps;
	RelativeLayout mHead;
	private ListView mListView;

	private CheckBox hide_system_wide_checkbox;

	/**
	 * The saved selection string as read at creation; null or empty means nothing has been saved
	 * yet.
	 */
	private String mOldPkgs;
	private LinearLayout mButtonLayout;
	private RelativeLayout mMore;
	CustomPopWindow mCustomPopWindow;
	/**
	 * Stored unlock pattern, reloaded on every resume; empty means the lock has not been set up.
	 */
	private String mPwd;
	private Button mDone;
	private ImageView mBack;
	private LinearLayout mWithoutNumLayout;
	private LinearLayout mWithNumLayout;
	private TextView mNum;
	/**
	 * Flips the tapped app in or out of mSelectApps and sets the row's check box to match. It
	 * relies on the row's tag being the AppInfo that SelectorAdapter.getView set.
	 */
	public void ItemClick(View v) {
        AppInfo item = (AppInfo) v.getTag();
        final CheckBox check = (CheckBox) v.findViewById(R.id.mark);
        String pkg = item.componentName.getPackageName();
        if (isChecked(item.componentName)) {
            if (mSelectApps != null && mSelectApps.size() != 0) {
                mSelectApps.remove(item.componentName);
            }
            check.setChecked(false);
        } else {
            if (mSelectApps != null) {
                mSelectApps.add(item.componentName);
            }
            check.setChecked(true);
        }
    }

    /**
     * Null-safe because onDestroy sets mSelectApps to null.
     */
    final boolean isChecked(ComponentName cmp) {
        return mSelectApps != null ? mSelectApps.contains(cmp) : false;
    }
    private boolean isCharge = false;
	/**
	 * Reads mApps in its current order, so the list must already be sorted before the adapter is
	 * set; toggling a row does not re-sort it.
	 */
	final class SelectorAdapter extends BaseAdapter {
        @Override
        public final int getCount() {
            return mApps != null ? mApps.size() : 0;
        }

        @Override
        public final Object getItem(int position) {
            return mApps != null ? mApps.get(position) : null;
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.app_lock_list_item, null, false);
            }

            if (mApps != null) {
                AppInfo appInfo = mApps.get(position);
                ImageView iconView = (ImageView) convertView.findViewById(R.id.icon);
                CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.mark);
                TextView title = (TextView) convertView.findViewById(R.id.appName);
                title.setText(appInfo.title);
                if (appInfo.iconBitmap != null && !appInfo.iconBitmap.isRecycled()) {
                    iconView.setImageBitmap(appInfo.iconBitmap);
                } else {
                    iconView.setImageDrawable(mDefaultDrawable);
                }
                // Check state is recomputed from mSelectApps on every bind, so a recycled row
                // never keeps the previous app's state.
                checkBox.setChecked(isChecked(appInfo.componentName));

                // ItemClick reads this tag to find which app a row shows.
                convertView.setTag(appInfo);
            }

            return convertView;
        }
    }

	// Shows the lock time options popup over the header.
	private void showLockTimeMenu() {
		View contentView = LayoutInflater.from(AppLockActivity.this).inflate(R.layout.app_lock_popu_memu_center, null);
		ImageView ivMenu1 = (ImageView) contentView.findViewById(R.id.iv_memu1);
		ImageView ivMenu2 = (ImageView) contentView.findViewById(R.id.iv_menu2);
		// Highlights the stored option; if the value matches neither constant, both icons keep
		// their layout defaults.
		String lockTime = SettingData.getAppLockTime(AppLockActivity.this);
		if (TextUtils.equals(lockTime, "pref_app_lock_time_turns_off")) {
			ivMenu1.setImageDrawable(getResources().getDrawable(R.drawable.app_lock_popu_select));
			ivMenu2.setImageDrawable(getResources().getDrawable(R.drawable.app_lock_popu_unselect));
		} else if (TextUtils.equals(lockTime, "pref_app_lock_time_exit_app")) {
			ivMenu2.setImageDrawable(getResources().getDrawable(R.drawable.app_lock_popu_select));
			ivMenu1.setImageDrawable(getResources().getDrawable(R.drawable.app_lock_popu_unselect));
		}
		// Every option and cancel go to one listener, which stores the chosen value and dismisses
		// mCustomPopWindow.
		OnClickListener listener = new AppLockMenuClickListener(AppLockActivity.this, ivMenu1, ivMenu2);
		contentView.findViewById(R.id.menu1).setOnClickListener(listener);
		contentView.findViewById(R.id.menu2).setOnClickListener(listener);
		contentView.findViewById(R.id.btn_cancel).setOnClickListener(listener);
		// The popup is offset from the header by half the screen width minus 150dp and half the
		// height minus 310dp. For example, a 1080px-wide screen at density 3 gives 540 - 450 =
		// 90px horizontally.
		mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(AppLockActivity.this).setView(contentView)
				.enableBackgroundDark().setBgDarkAlpha().setFocusable()
				.setOutsideTouchable().enableOutsideTouchableDissmiss()
				.setOnDissmissListener(new PopupWindow.OnDismissListener() {
					public void onDismiss() {
					}
				}).create()
				.showAsDropDown(mHead,
						LauncherAppState.getIDP(AppLockActivity.this).getDeviceProfile(AppLockActivity.this).widthPx / 2
								- Utilities.pxFromDp(150.0f, getResources().getDisplayMetrics()),
						LauncherAppState.getIDP(AppLockActivity.this).getDeviceProfile(AppLockActivity.this).heightPx / 2
								- Utilities.pxFromDp(310.0f, getResources().getDisplayMetrics()));
	}

	@Override
	public void onBackPressed() {
		// The button layout is visible only while no pattern is stored (see onResume), so leaving
		// then asks for confirmation, and only the positive button finishes.
		if (mButtonLayout.getVisibility() == View.VISIBLE) {
			final MaterialDialog dialog = new MaterialDialog(AppLockActivity.this);
			dialog.setTitle(R.string.app_lock_privacy_at_risk).setMessage(
					R.string.app_lock_privacy_at_risk_message).setPositiveButton(R.string.ok, new OnClickListener() {
						public void onClick(View arg0) {
							dialog.dismiss();
							finish();
						}
			}).setNegativeButton(R.string.cancel, new OnClickListener() {
						public void onClick(View arg0) {
						}
			}).show();
		} else {
		    super.onBackPressed();
		}	
	}
	
	 @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.app_lock_back: {
        	onBackPressed();
        }
            break;
        case R.id.app_lock_more: {
        		LayoutInflater inflater = LayoutInflater.from(AppLockActivity.this);
        		View contentView = inflater.inflate(R.layout.app_lock_popu_memu, null);
        		OnClickListener listener = new OnClickListener() {
        			public void onClick(View view) {
        				// The current popup is dismissed before acting because showLockTimeMenu
        				// replaces mCustomPopWindow with the new popup.
        				if (mCustomPopWindow != null) {
        					mCustomPopWindow.dissmiss();
        				}
        				switch (view.getId()) {
        				case R.id.menu1:
        					ChooseLockPattern.startChooseLockActivity(AppLockActivity.this, 1103);
        					break;
        				case R.id.menu2:
        					showLockTimeMenu();
        					break;
        				}
        			}
        		};
        		contentView.findViewById(R.id.menu1).setOnClickListener(listener);
        		contentView.findViewById(R.id.menu2).setOnClickListener(listener);
        		mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(AppLockActivity.this).setView(contentView).enableBackgroundDark().setBgDarkAlpha().create().showAsDropDown(mMore, 0, 20);
        	}
        	break;
        case R.id.app_lock_done: {
        	 // Analytics keys are "type" plus the index in mSelectApps; a package that is not
        	 // installed is skipped, so keys can have gaps. With three apps and the second
        	 // missing, the keys are type0 and type2.
        	 HashMap<String, String> map = new HashMap<String, String>();
             String key = null;
             PackageManager pm = getPackageManager();
             for (int i = 0; i < mSelectApps.size(); i++) {
            	 try {
                     ApplicationInfo appInfo = pm.getApplicationInfo(mSelectApps.get(i).getPackageName(), 0);
                     key = pm.getApplicationLabel(appInfo).toString().trim();
                     map.put("type" + i, key);
                 } catch (PackageManager.NameNotFoundException e) {
                     e.printStackTrace();
                 }
             }
             AnalyticsAgent.logEventWithParams(this, "applock_protect_clicked_para", map);
        	// Opens the pattern chooser with the same request code as the first item of the more
        	// menu.
        	ChooseLockPattern.startChooseLockActivity(AppLockActivity.this, 1103);
        }
        	break;
        }
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_lock_activity);
		AnalyticsAgent.logEvent(this, "applock_click");
		// setStatusBarColor exists only from API 21, so the colour is set only there.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { 
			Window window = getWindow(); 
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); 
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS); 
			window.setStatusBarColor(Color.parseColor("#0755B4"));
		}
		LauncherAppState app = LauncherAppState.getInstance(this);
		mModel = app.getModel();
		mDefaultDrawable = app.getIconCache().getFullResDefaultActivityIcon();
		mOldPkgs = SettingData.getSelectedApps(LauncherApplication.getContext());
		mListView = (ListView) findViewById(R.id.appList);
		mButtonLayout = (LinearLayout) findViewById(R.id.button_layout);
		mBack = (ImageView) findViewById(R.id.app_lock_back);
		mMore = (RelativeLayout) findViewById(R.id.app_lock_more);
        mDone = (Button) findViewById(R.id.app_lock_done);
        mHead = (RelativeLayout) findViewById(R.id.app_lock_head);
        mNum = (TextView) findViewById(R.id.app_lock_num);
        mWithNumLayout = (LinearLayout) findViewById(R.id.text_tip_with_num_layout);
        mWithoutNumLayout = (LinearLayout) findViewById(R.id.text_tip_without_num_layout);
        mBack.setOnClickListener(this);
        mMore.setOnClickListener(this);
        mDone.setOnClickListener(this);
        mSelectPkgs.clear();
		mSelectApps.clear();
		// The trailing ";" written by onStop does no harm: String.split drops trailing empty
		// strings, so "a/.A;b/.B;" yields two items.
		if (mOldPkgs != null && !mOldPkgs.equals("")) {
			String[] items = mOldPkgs.split(";");
			mSelectPkgs.addAll(Arrays.asList(items));
			for (int i = 0; i < mSelectPkgs.size(); i++) {
				// Each saved entry is turned back into a ComponentName so that contains() matches
				// the apps in mApps.
				ComponentName cmp = ComponentName.unflattenFromString(mSelectPkgs.get(i));
				mSelectApps.add(cmp);
			}
		}
		// Sorting works on this copy, so the model's own list keeps its order.
		mApps = new ArrayList<AppInfo>(mModel.mBgAllAppsList.data);
		int num = 0;
		if(mApps != null && mApps.size() > 0 ) {
		    for (int j = 0; j < mApps.size(); j++) {
		        String pnn = mApps.get(j).componentName.getPackageName();
		        // Matching uses contains, so any package whose name includes one of these
		        // fragments counts. num counts every match whether or not it is selected.
		        if (pnn.contains("sms") || pnn.contains("photo") || pnn.contains("camera") || pnn.contains("gallery") || pnn.contains("messages")
		                || pnn.contains("email") || pnn.contains("com.facebook.katana") || pnn.contains("com.instagram.android") || pnn.contains("com.whatsapp")
		                || pnn.contains("com.facebook.orca") || pnn.contains("com.snapchat.android") || pnn.contains("com.tencent.mm") || pnn.contains("com.tencent.mobileqq")
		                || pnn.contains("com.sina.weibo")) {
		            num ++;
		            // Matches are pre-selected only when the first-use flag is set and no
		            // selection was saved. The contains check keeps out duplicates.
		            if (SettingData.getIsFirstUseAppLock(this)) {
		                if(TextUtils.isEmpty(mOldPkgs)) {
		                    if(!mSelectApps.contains(mApps.get(j).componentName)) {
		                        mSelectApps.add(mApps.get(j).componentName);
		                    }
		                }
		            }
		        }
		    }
		    // Reached only when the app list is not empty, so an empty list leaves the first-use
		    // state untouched.
		    SettingData.setIsFirstUseAppLock(this);
		}
		
		mNum.setText(String.valueOf(num));
		  // Selected apps sort before unselected ones, so a selected "Zed" comes before an
		  // unselected "Apple". Within each group, titles are compared with the locale Collator.
		  // Equal titles fall back to component name order, so distinct apps never compare equal.
		  final Collator collator = Collator.getInstance();
	        Collections.sort(mApps, new Comparator<AppInfo>() {

	            @Override
	            public final int compare(AppInfo lhs, AppInfo rhs) {
	                int result = 0;
	                // A null entry compares equal to anything.
	                if (lhs == null || rhs == null) {
	                    return result;
	                }
	                boolean lhsBool = false;
	                boolean rhsBool = false;
	                // An empty selection leaves both flags false, so only titles decide the order.
	                if (mSelectApps != null && !mSelectApps.isEmpty()) {
	                	lhsBool = mSelectApps.indexOf(lhs.componentName) >= 0;
	                	rhsBool = mSelectApps.indexOf(rhs.componentName) >= 0;
	                }
	                if (lhsBool && !rhsBool) {
	                    result = -1;
	                } else if (rhsBool && !lhsBool) {
	                    result = 1;
	                } else {
	                    String l = (lhs.title != null) ? lhs.title.toString().trim() : "";
	                    if (l.length() == 0) {
	                        l = "";
	                    } else {
	                        String str = l.substring(0, 1);
	                        // A title not starting with an ASCII letter is replaced whole by
	                        // WordLocaleUtils' first-letter result before the comparison.
	                        if (!str.matches("[a-zA-Z]+")) {
	                            l = WordLocaleUtils.getIntance().getFirstLetter(l);
	                        }
	                    }
	                    String r = (rhs.title != null) ? rhs.title.toString().trim() : "";
	                    if (r.length() == 0) {
	                        r = "";
	                    } else {
	                        String str = r.substring(0, 1);
	                        if (!str.matches("[a-zA-Z]+")) {
	                            r = WordLocaleUtils.getIntance().getFirstLetter(r);
	                        }
	                    }
	                    result = collator.compare(l, r);
	                    if (result == 0) {
	                        result = lhs.componentName.compareTo(rhs.componentName);
	                    }
	                }
	                return result;
	            }

	        });
		mListView.setAdapter(new SelectorAdapter());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the references; isChecked and onStop already handle a null mSelectApps.
		mOldPkgs = null;
        mApps.clear();
        mApps = null;
        mSelectApps.clear();
        mSelectApps = null;
        mDefaultDrawable = null;
        hide_system_wide_checkbox = null;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
	    super.onResume();
	    mPwd = SettingData.getAppLockUnlockPattern(this);
	    // Setup mode: the more menu is hidden and the done button and count tip are shown.
	    // Otherwise the more menu replaces them.
	    if (TextUtils.isEmpty(mPwd)) {
	        mMore.setVisibility(View.INVISIBLE);
	        if (mButtonLayout != null) {
	            mButtonLayout.setVisibility(View.VISIBLE);
	        }
	        mWithNumLayout.setVisibility(View.VISIBLE);
	        mWithoutNumLayout.setVisibility(View.INVISIBLE);
	    } else {
	        mMore.setVisibility(View.VISIBLE);
	        mButtonLayout.setVisibility(View.GONE);
	        mWithNumLayout.setVisibility(View.INVISIBLE);
	        mWithoutNumLayout.setVisibility(View.VISIBLE);
	    }

	}

	@Override
	protected void onStop() {
		// Runs on every stop, so the selection is saved even without pressing done. Each non-null
		// app becomes its flattened name plus ";", e.g. "p/.A;q/.B;", and an empty selection saves
		// "".
		ArrayList<ComponentName> selectApps = mSelectApps;
		StringBuffer sb = new StringBuffer();
		if (selectApps != null) {
			for (ComponentName cmp : selectApps) {
				if (cmp != null) {
				    sb.append(cmp.flattenToString()).append(";");
				}
			}
		}
		String SelectAppsStr = sb.toString();
		SettingData.setSelectedApps(LauncherApplication.getContext(), SelectAppsStr);
		super.onStop();
	}

}
