/*
 * Shows a pattern-unlock screen whose title, icon, stored pattern and success action are all
 * chosen by an integer request tag carried in the launching intent. The static starters build that
 * intent with the tag, an optional flattened component name and a bundle holding an icon bitmap.
 * onCreate reads these back, picks the layout and attaches an UnlockPatternListener to the
 * LockPatternView. When a pattern is drawn, the listener compares its numeric form with
 * patternBase: a match sets RESULT_OK, or for tag 1103 clears the need-lock flag and launches the
 * target, and either outcome finishes the activity. A banner may be added once the window is
 * attached, and its helper is released in onDestroy.
 */
package com.gs8.launcher.locker;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.analytics.agent.AnalyticsAgent;
import com.google.android.gms.ads.AdView;
import com.gs8.ad.AdEventData;
import com.gs8.ad.AdMobHelper;
import com.gs8.ad.AdStatistics;
import com.gs8.launcher.applock.AppLockActivity;
import com.gs8.launcher.setting.data.SettingData;
import com.gs8.launcher.setting.fragment.SettingPreFragment;
import com.gs8.launcher.util.AppUtil;
import com.gs8.launcher.util.MobclickAgentEvent;
import com.gs8.launcher.util.StatusBarUtil;
import com.welrovan.s8.galaxys.launcher.R;
import com.welrovan.theme.store.util.TraceLogger;
import com.lib.ch.ChargingVersionService;

import java.util.List;

public class UnlockPatternActivity extends AppCompatActivity {

    /**
     * Request tag read in onCreate, defaulting to 1100. The listener switches on it, and 1100 or
     * any unknown value matches no case, so those tags finish without setting a result.
     */
    int switchTag;
    /**
     * Assigned in onCreate and nulled in onDestroy. Both the listener and mCancelPatternRunnable
     * dereference it, so they must only run between those two calls.
     */
    protected LockPatternView mLockPatternView;

    /**
     * Only assigned for tag 1103. startAppIntent does nothing while it is null.
     */
    private ComponentName mComponentName;
    private FrameLayout mAdContainerView;
    /**
     * Holds the helper only after a banner view was actually added, so onDestroy releases ads only
     * when one was shown.
     */
    private AdMobHelper mAdMobHelper;

    /**
     * Tag 1103 uses startActivity because no result is awaited. Every other tag uses
     * startActivityForResult, which casts context to Activity. If the first attempt throws, the
     * same start is retried once with FLAG_ACTIVITY_NEW_TASK.
     */
    public static void startUnlockActivity(Context context, int requestTag,
                                           String cn, Bitmap bm) {
        Intent intent = new Intent(context, UnlockPatternActivity.class);
        intent.putExtra("extra_requestcode_tag", requestTag);

        Bundle extraBundle = new Bundle();
        extraBundle.putParcelable("extra_icon_bitmap", bm);
        intent.putExtra("extra_bundle", extraBundle);

        // A null or empty name is left out of the intent, so onCreate sees null and skips
        // component parsing.
        if (cn != null && !cn.isEmpty()) {
            intent.putExtra("extra_componentname", cn);
        }
        if (requestTag != 1103) {
            try {
                ((Activity) context).startActivityForResult(intent, requestTag);
            } catch (Exception e) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ((Activity) context).startActivityForResult(intent, requestTag);
            }
        } else {
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Starting through the fragment with tag 1102 routes the result to the fragment's own
     * onActivityResult. The bundle carries a null bitmap so the extra_bundle key is still present.
     * If the fragment start throws, the fallback starts from the context as an Activity, so the
     * result then goes to that activity.
     */
    public static void startUnlockActivityFromSetting(Context context,
                                                      SettingPreFragment pre) {
        Intent intent = new Intent(context, UnlockPatternActivity.class);
        intent.putExtra("extra_requestcode_tag", 1102);

        Bundle extraBundle = new Bundle();
        extraBundle.putParcelable("extra_icon_bitmap", null);
        intent.putExtra("extra_bundle", extraBundle);

        TraceLogger.log(1102);

        try {
            TraceLogger.log("try");
            pre.startActivityForResult(intent, 1102);
        } catch (Exception e) {
            TraceLogger.log("catch");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ((Activity) context).startActivityForResult(intent,
                    1102);
        }
    }
    /**
     * Numeric pattern string the drawn pattern must equal. It starts as the common unlock pattern
     * and is replaced by the app-lock pattern for tag 1103.
     */
    String patternBase;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // mAdContainerView is looked up in onCreate, so it is non-null only when the inflated
        // layout has the ad container. Ads are skipped for prime users and when the banner id is
        // empty or the literal "0".
        if (mAdContainerView !=
                null && !AppUtil.isPrimeUser(UnlockPatternActivity.this)) {
            String bannerPid = ChargingVersionService.getAdMobSmallBannerPid(
                    UnlockPatternActivity.this);
            if (!TextUtils.isEmpty(bannerPid) && !TextUtils.equals(bannerPid, "0")) {
                AdMobHelper helper = AdMobHelper.getInstance();
                AdView adView = helper.getBannerView(UnlockPatternActivity.this, "app_lock");
                if (adView == null) {//为空，则判为无内容。
                    MobclickAgentEvent.onEvent(getApplicationContext(), "new_admob_show_para", "no_content_skip");
                    MobclickAgentEvent.onEvent(getApplicationContext(), "applock_show_admob_ad_or_no_para", "no");
                } else {//adview不为空，则判为有内容。
                    mAdContainerView.addView(adView);
                    // Keeping the helper here marks that a banner is live, so onDestroy knows to
                    // release it.
                    mAdMobHelper = helper;

                    AdEventData data = new AdEventData();
                    data.adSource = "admob";
                    data.eventAction = "show";
                    data.placeName = "app_lock";
                    data.adType = "banner";
                    data.adFlavor = "oreo_s8";
                    AdStatistics.sendOfferStatistics(getApplicationContext(), data);

                    MobclickAgentEvent.onEvent(getApplicationContext(), "new_admob_show_para", "has_content");
                    MobclickAgentEvent.onEvent(getApplicationContext(), "applock_show_admob_ad_or_no_para", "yes");
                    MobclickAgentEvent.onEvent(getApplicationContext(), "newad_admob_show_place_para", "app_lock");

                }
            }
        }
}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String cn = getIntent().getStringExtra("extra_componentname");
        ComponentName cn2 = null;
        if (cn != null) {
            cn2 = ComponentName.unflattenFromString(cn);
        }
        int requestTag = getIntent().getIntExtra("extra_requestcode_tag",
                1100);
        // Tag 1103 with a target package other than com.gs8.launcher.applock gets the app-lock
        // layout. The same tag naming that package, or a missing name, gets the default layout.
        if (requestTag == 1103 && cn2 != null &&
                !TextUtils.equals(cn2.getPackageName(), "com.gs8.launcher.applock")) {
            setContentView(R.layout.unlock_pattren_activity_layout_for_app_lock);
        } else {
            setContentView(R.layout.unlock_pattren_activity_layout);
        }
        mAdContainerView = (FrameLayout) findViewById(R.id.app_lock_ad_container);

        ImageView button = (ImageView) findViewById(R.id.titleIcon);
        TextView titletext = (TextView) findViewById(R.id.titleText);
        TextView textView = (TextView) findViewById(R.id.messageText);
        findViewById(R.id.title_bg);

        switchTag = getIntent().getIntExtra("extra_requestcode_tag",
                1100);
        patternBase = SettingData.getCommonChangeUnlockPattern(this);
        // Only the header views differ per tag; every known tag shows the same draw-pattern
        // message.
        switch (switchTag) {
            case 1101: {
                button.setImageResource(R.drawable.unlock_hide_apps);
                titletext.setText(R.string.hide_apps_show_title);
                textView.setText(R.string.unlock_draw_pattern);
                break;
            }
            case 1102: {
                button.setImageResource(R.drawable.setting_security_and_privacy);
                titletext.setText(R.string.pref_common_security_and_privacy_title);
                textView.setText(R.string.unlock_draw_pattern);
                break;
            }
            case 1103: {
                if (cn2 != null && !TextUtils.equals(cn2.getPackageName(),
                        "com.gs8.launcher.applock")) {
                    // Targets outside the launcher's own lock get a white status bar. Dark icons
                    // are then requested through the MIUI helper, then the Flyme helper, and only
                    // if both fail, on API 23+ through SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        getWindow().setStatusBarColor(getResources().getColor(R.color.white));
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//设置状态栏字体为深色
                        if (!StatusBarUtil.MIUISetStatusBarLightMode(
                                getWindow())) {
                            if (!StatusBarUtil.FlymeSetStatusBarLightMode(
                                    getWindow())) {//两种都失败，则用6.0提供的API
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    getWindow().getDecorView().setSystemUiVisibility(
                                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                                }
                            }
                        }
                    }
                }

                // Tag 1103 checks against the app-lock pattern, not the common one read above.
                patternBase = SettingData.getAppLockUnlockPattern(this);

                String componentname = getIntent().getStringExtra(
                        "extra_componentname");
                // A missing name leaves mComponentName null. Any exception from the lookups below
                // is caught, so the screen still shows but the title may stay unset.
                mComponentName = componentname == null ? null : ComponentName.unflattenFromString(componentname);
                PackageManager pm = this.getPackageManager();
                try {
                    if (TextUtils.equals(mComponentName.getPackageName(),
                            "com.gs8.launcher.applock")) {
                        button.setImageDrawable(getResources()
                                .getDrawable(R.drawable.app_lock));
                        titletext.setText("");
                        textView.setText(R.string.unlock_draw_pattern);
                    } else {
                        // getApplicationInfo throws NameNotFoundException for an uninstalled
                        // package. The catch below then leaves the title views as the layout
                        // defined them.
                        ApplicationInfo applicationInfo = pm.getApplicationInfo(
                                mComponentName.getPackageName(), 0);
                        Drawable appIcon = pm.getApplicationIcon(applicationInfo);
                        String appName = pm.getApplicationLabel(applicationInfo).toString();
                        button.setImageDrawable(appIcon);
                        titletext.setText(appName);
                        textView.setText(R.string.unlock_draw_pattern);

                        // Logs both the visible label and the package name each time a locked
                        // app's screen is shown.
                        MobclickAgentEvent.onEvent(this, "applock_applockui_showed_para", appName);
                        MobclickAgentEvent.onEvent(this, "applock_applockui_showed_pkg_name_para",
                                applicationInfo.packageName);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 1104: {
                // The bundle and bitmap come from startUnlockActivity, which always adds
                // extra_bundle.
                Bundle bundle = getIntent().getBundleExtra("extra_bundle");
                Bitmap bmp = bundle.getParcelable("extra_icon_bitmap");
                button.setImageBitmap(bmp);
                titletext.setText(R.string.editmode_private_folder_title);
                textView.setText(R.string.unlock_draw_pattern);
                break;
            }
            default:
                break;
        }

        mLockPatternView = (LockPatternView) findViewById(R.id.unlockPattern);
        // Disabling state saving keeps a half-drawn pattern from being restored after the activity
        // is recreated.
        mLockPatternView.setSaveEnabled(false);
        mLockPatternView.setFocusable(false);
        mLockPatternView.setOnPatternListener(
                new UnlockPatternListener(UnlockPatternActivity.this));
    }

    /**
     * Declared static with an explicit activity field, so each callback reaches state through that
     * reference: patternBase, switchTag, the view and the runnable.
     */
    private static final class UnlockPatternListener
            implements LockPatternView.OnPatternListener {

        private final UnlockPatternActivity activity;

        UnlockPatternListener(UnlockPatternActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onPatternStart() {
            // Removes any pending mCancelPatternRunnable, so a delayed clear cannot wipe a pattern
            // the user has just begun drawing.
            activity.mLockPatternView.removeCallbacks(activity.mCancelPatternRunnable);
        }

        @Override
        public final void onPatternCleared() {
        }

        @Override
        public final void onPatternDetected(List<LockPatternView.Cell> pattern) {
            // String.equals returns false for a null patternBase, so with no stored pattern every
            // attempt takes the wrong-pattern branch.
            String s = ChooseLockPattern.getNumericPwd(pattern);
            if (s.equals(activity.patternBase)) {
                // Re-enables input and clears the grid before any tag-specific action runs.
                activity.reset();
                switch (activity.switchTag) {
                    case 1101: {
                        activity.setResult(RESULT_OK);
                        break;
                    }
                    case 1104: {
                        activity.setResult(RESULT_OK);
                        break;
                    }
                    case 1103: {
                        // The need-lock flag is cleared before launching the target, so that start
                        // is not met by the lock again.
                        SettingData.setAppNeedLock(activity, false);
                        activity.startAppIntent();
                        break;
                    }
                    case 1102: {
                        TraceLogger.log("setresult");
                        activity.setResult(RESULT_OK);
                        break;
                    }
                    default:
                        break;

                }
                activity.finish();
            } else {
                // A single wrong attempt shows the error mode, raises a toast and finishes without
                // setResult. The caller therefore receives RESULT_CANCELED, and another try needs
                // a new launch.
                activity.mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                Toast.makeText(activity,
                        activity.getString(R.string.unlock_false_toast), Toast.LENGTH_LONG)
                        .show();
                activity.finish();
            }
        }
    }

    /**
     * Clears the drawn pattern when run. onPatternStart removes it from the view's queue.
     */
    Runnable mCancelPatternRunnable = new Runnable() {
        public void run() {
            mLockPatternView.clearPattern();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view is cleared and then nulled here, after which the listener and runnable can no
        // longer use it.
        mLockPatternView.clearPattern();
        mLockPatternView = null;

        if (mAdMobHelper != null) {
            mAdMobHelper.release(this);
        }
    }

    /**
     * The launcher's own lock package opens AppLockActivity inside this app. Any other component
     * is opened by package and class name through AppUtil. With a null mComponentName, nothing
     * starts.
     */
    public final void startAppIntent() {
        if (mComponentName != null) {
            if (TextUtils.equals(mComponentName.getPackageName(), "com.gs8.launcher.applock")) {
                Intent intent = new Intent(UnlockPatternActivity.this,
                        AppLockActivity.class);
                startActivity(intent);
            } else {
                AppUtil.openPackageAndClassname(UnlockPatternActivity.this,
                        mComponentName.getPackageName(),
                        mComponentName.getClassName());
            }
        }
    }

    public final void reset() {
        // Input is re-enabled as well as cleared, so the grid accepts touches again even if it was
        // disabled earlier.
        mLockPatternView.enableInput();
        mLockPatternView.setEnabled(true);
        mLockPatternView.clearPattern();
    }

    @Override
    protected void onPause() {
        // Paired with onResume so the analytics agent sees a matching pause for each resume.
        super.onPause();
        AnalyticsAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsAgent.onResume(this);
    }
}
