/*
 * Builds the launcher's top-level settings screen from R.xml.preference_headers and wires up what
 * each header does when clicked. Help-style headers open HelpActivity with a page code. The
 * security, counter and side-bar headers send non-prime users to PrimeActivity. Prime users on
 * those headers either create a lock pattern (showNoticesPrefDialog, then onActivityResult) or
 * unlock an existing one. The default-launcher header resolves the current HOME activity to show
 * whether this app is the default, and it is removed once this app is. The
 * isUpdataDefaultLauncherSummarry flag is shared by that header's dialog,
 * setDefaultLauncherSummary and onResume, and decides when the summary is recomputed.
 */
package com.gs8.launcher.setting.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.ContentObserver;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.gs8.ad.billing.PrimeActivity;
import com.gs8.ad.billing.SubscriptionStatus;
import com.gs8.launcher.dialog.MaterialDialog;
import com.gs8.launcher.locker.ChooseLockPattern;
import com.gs8.launcher.locker.UnlockPatternActivity;
import com.gs8.launcher.setting.HelpActivity;
import com.gs8.launcher.setting.SettingsActivity;
import com.gs8.launcher.setting.data.SettingData;
import com.gs8.launcher.setting.pref.CommonSecurityAndPrivacyPrefActivity;
import com.gs8.launcher.util.AppUtil;
import com.welrovan.s8.galaxys.launcher.R;

public final class LauncherSettingFragment extends SettingPreFragment {
    private Preference pref_set_default_launcher;
    /**
     * Starts true so the first onResume computes the summary. setDefaultLauncherSummary clears it,
     * and the default-launcher dialog's dismiss listener sets it back to true. After the first
     * resume, the summary is therefore recomputed only after that dialog has been shown.
     */
    boolean isUpdataDefaultLauncherSummarry = true;
    /**
     * Unregistered and cleared in onDestroy whenever it is non-null.
     */
    private IconBadgingObserver mIconBadgingObserver;

    /**
     * Asks the user to confirm before creating an unlock pattern. Confirming launches the pattern
     * chooser and then closes the dialog; cancelling only closes it.
     */
    public static void showNoticesPrefDialog(final Context context) {
        final int switchTag = 101;
        final MaterialDialog dialog = new MaterialDialog(context);
        dialog.setTitle(R.string.notice_title)
                .setMessage(R.string.dialog_security_and_privacy_message)
                .setPositiveButton(R.string.confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // switchTag is fixed at 101, so confirming always takes this branch.
                        switch (switchTag) {
                            case 101:
                                // result is handled in onActivityResult with request code 1102
                                ChooseLockPattern.startChooseLockActivity(context, 1102);
                                break;
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @Override
    public String getTitle() {
        return getResources().getString(R.string.launcher_setting);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed pattern setup (RESULT_OK with request 1102) moves on to the
        // security-and-privacy screen. A cancelled setup leaves the user here.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1102:
                    CommonSecurityAndPrivacyPrefActivity.startPrefActivity(getActivity());
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preference_headers);
        // Parallel arrays: pageKeys[i] opens HelpActivity with page code pages[i], so
        // "pref_privacy" gets 205 and "pref_terms" gets 206. The loop runs over pages.length, so
        // both arrays must keep the same length.
        String[] pageKeys = {"pref_help", "pref_about", "pref_privacy", "pref_terms"};
        int[] pages = {201, 202, 205, 206};
        for (int i = 0; i < pages.length; i++) {
            findPreference(pageKeys[i]).setIntent(new Intent(getActivity(), HelpActivity.class)
                    .putExtra("switch_webview_select", pages[i]));
        }
        // Read once at creation and used only for layout and for hiding the prime header. The
        // click handlers below re-query AppUtil.isPrimeUser at click time, so a purchase made
        // later still takes effect.
        boolean isPrimeUser;
        Activity calledActivity = getActivity();
        if (calledActivity instanceof SettingsActivity)
            isPrimeUser = ((SettingsActivity) calledActivity).isCharge();
        else
            isPrimeUser = AppUtil.isPrimeUser(mContext);
        // Must be assigned before removeDefaultLauncherSettingIfNeed runs, because that method
        // only removes the header when this field is non-null.
        pref_set_default_launcher = findPreference("pref_set_default_launcher");
        removeDefaultLauncherSettingIfNeed();
        if (pref_set_default_launcher != null) {
            pref_set_default_launcher.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                public final boolean onPreferenceClick(Preference preference) {
                    final Activity activity = getActivity();

                    AlertDialog.Builder dialog = new AlertDialog.Builder(activity);

                    dialog.setTitle(R.string.pref_set_default_launcher_title);
                    // Three specific brand strings get their own instructions; every other brand
                    // gets the generic message.
                    String devicebrand = Build.BRAND;
                    if (devicebrand.equals("Xiaomi")) {
                        dialog.setMessage(R.string.pref_set_default_launcher_dialog_on_xiaomi_msg);
                    } else if (devicebrand.equals("Meizu")) {
                        dialog.setMessage(R.string.pref_set_default_launcher_dialog_on_meizu_msg);
                    } else if (devicebrand.equals("HONOR")) {
                        dialog.setMessage(R.string.pref_set_default_launcher_dialog_on_honor_msg);
                    } else {
                        dialog.setMessage(R.string.pref_set_default_launcher_dialog_on_msg);
                    }

                    dialog.setPositiveButton(R.string.pref_set_default_launcher_title, new DialogInterface.OnClickListener() {
                                public final void onClick(DialogInterface dialogInterface, int which) {
                                    String brand = android.os.Build.BRAND;
                                    // For this brand the dialog shows only a toast and does not
                                    // try to change the default. The flag stays true, so dismissal
                                    // refreshes the summary at once.
                                    if (brand.equalsIgnoreCase("oppo"))
                                        Toast.makeText(
                                                activity,
                                                getResources().getString(R.string.oppo_set_default_launcher_toast),
                                                Toast.LENGTH_SHORT).show();
                                    else {
                                        // After a successful request the flag is cleared, so the
                                        // dismiss listener skips the refresh. It then resets the
                                        // flag to true, and the next onResume recomputes the
                                        // summary and re-checks removal once the user returns from
                                        // choosing a home app.
                                        try {
                                            SettingsActivity.makeDefaultLauncherPre(getActivity());
                                            isUpdataDefaultLauncherSummarry = false;
                                        } catch (Exception e) {
                                            // If requesting the default fails, only one brand gets
                                            // an explanatory dialog; on other brands the failure
                                            // is silent.
                                            if (android.os.Build.BRAND
                                                    .equalsIgnoreCase("vivo")) {
                                                final AlertDialog.Builder dialog1 = new AlertDialog.Builder(activity);
                                                dialog1.setTitle(R.string.vivo_set_default_launcher_title);
                                                dialog1.setMessage(R.string.vivo_set_default_launcher_content);
                                                dialog1.setPositiveButton(R.string.vivo_set_default_launcher_button, new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                dialog.dismiss();
                                                            }
                                                        });
                                                dialog1.show();
                                            }
                                        }
                                    }
                                }
                            }).setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                    // AlertDialog runs the button listener before dismissing, so a
                                    // successful request has already cleared the flag here. Cancel
                                    // or an outside tap leaves it true and the summary is
                                    // refreshed immediately. Either way the flag ends up true
                                    // again for the next onResume.
                                    if (isUpdataDefaultLauncherSummarry) {
                                        setDefaultLauncherSummary();
                                    }
                                    isUpdataDefaultLauncherSummarry = true;
                                }
                            }).show();
                    // Returning false leaves further click handling to the Preference itself.
                    return false;
                }
            });
        }
        getActivity().getContentResolver();

        Preference pref_set_unlock_password = findPreference("pref_common_security_and_privacy");
        if (pref_set_unlock_password != null) {
            // Non-prime users see a different header layout (the "_pro" variant) for the security
            // entry.
            if (!isPrimeUser) {
                pref_set_unlock_password
                        .setLayoutResource(R.layout.preference_header_with_divider_pro);
            }
            pref_set_unlock_password
                    .setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                        @Override
                        public boolean onPreferenceClick(Preference preference) {
                            // The click may arrive while the fragment is detached, in which case
                            // getActivity() is null and nothing happens.
                            if (getActivity() != null) {
                                if (!AppUtil.isPrimeUser(getActivity())) {
                                    PrimeActivity.launch(getActivity());
                                } else {
                                    final String savedLockPattern = SettingData.getCommonChangeUnlockPattern(getActivity());
                                    // With no saved pattern (null or empty), the user is first
                                    // offered pattern creation. Otherwise the existing pattern
                                    // must be entered, and UnlockPatternActivity receives this
                                    // fragment.
                                    if (savedLockPattern == null || savedLockPattern.isEmpty()) {
                                        showNoticesPrefDialog(getActivity());
                                    } else {
                                        UnlockPatternActivity.startUnlockActivityFromSetting(
                                                getActivity(),
                                                LauncherSettingFragment.this);
                                    }
                                }
                            }
                            return false;
                        }
                    });
        }

        Preference pref_rate = findPreference("pref_rate");
        if (pref_rate != null) {
            pref_rate.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // Builds a custom rating dialog from R.layout.rate_dialog.
                    final Dialog dialog = new Dialog(getContext(), R.style.rate_dialog);
                    View content = LayoutInflater.from(getContext()).inflate(
                            R.layout.rate_dialog, null);
                    ImageView back = (ImageView) content.findViewById(R.id.rate_dialog_back);
                    TextView btn = (TextView) content.findViewById(R.id.rate_dialog_btn);
                    back.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    });
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Rating does not dismiss the dialog; only the back image closes it.
                            AboutPreFragment.rate(getActivity());
                        }
                    });
                    dialog.setContentView(content);
                    // Non-cancelable, so the back key and outside taps do not close it.
                    dialog.setCancelable(false);
                    dialog.show();
                    return false;
                }
            });
        }

        // Same prime-then-lock-pattern flow as the security header.
        Preference pref_notice = findPreference("counter");
        if (pref_notice != null) {
            pref_notice.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    if (getActivity() != null) {
                        if (!AppUtil.isPrimeUser(getActivity())) {
                            PrimeActivity.launch(getActivity());
                        } else {
                            final String savedLockPattern = SettingData.getCommonChangeUnlockPattern(getActivity());
                            if (savedLockPattern == null || savedLockPattern.isEmpty()) {
                                showNoticesPrefDialog(getActivity());
                            } else {
                                UnlockPatternActivity.startUnlockActivityFromSetting(
                                        getActivity(),
                                        LauncherSettingFragment.this);
                            }
                        }
                    }
                    return false;
                }
            });
        }

        // Same prime-then-lock-pattern flow as the security header.
        Preference pref_side_bar = findPreference("side_bar");
        if (pref_side_bar!=null){
            pref_side_bar.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    if (getActivity() != null) {
                        if (!AppUtil.isPrimeUser(getActivity())) {
                            PrimeActivity.launch(getActivity());
                        } else {
                            final String savedLockPattern = SettingData.getCommonChangeUnlockPattern(getActivity());
                            if (savedLockPattern == null || savedLockPattern.isEmpty()) {
                                showNoticesPrefDialog(getActivity());
                            } else {
                                UnlockPatternActivity.startUnlockActivityFromSetting(
                                        getActivity(),
                                        LauncherSettingFragment.this);
                            }
                        }
                    }
                    return false;
                }
            });
        }

        Preference pref_goPro = findPreference("pref_prime");
        if (pref_goPro != null) {
            // Prime users (per the value read in onCreate) never see this header.
            if (isPrimeUser) {
                getPreferenceScreen().removePreference(pref_goPro);
            } else {
                pref_goPro.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        if (getActivity() != null) {
                            // Checks SubscriptionStatus rather than AppUtil. A user counted as
                            // non-prime at creation but already subscribed gets a toast, and the
                            // click is reported as handled.
                            if (!SubscriptionStatus.isSubscribed(getActivity())) {
                                PrimeActivity.launch(getActivity());
                            } else {
                                Toast.makeText(getActivity(), R.string.prime_user, Toast.LENGTH_SHORT).show();
                                return true;
                            }
                        }
                        return false;
                    }
                });
            }
        }
    }

    /**
     * Resolves which activity currently handles HOME and maps it to a display title through
     * SettingsActivity.getDefaultLauncherTitle. If that title equals this app's name, the
     * default-launcher header is removed from the screen.
     */
    private void removeDefaultLauncherSettingIfNeed() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        PackageManager pm = mContext.getPackageManager();
        ResolveInfo resolveInfo = pm.resolveActivity(intent, 0);
        String defaultPackgeName = SettingsActivity.getDefaultLauncherTitle(
                mContext,
                resolveInfo.activityInfo.applicationInfo.packageName,
                resolveInfo.activityInfo.applicationInfo.className,
                resolveInfo.activityInfo.packageName,
                resolveInfo.activityInfo.name);
        // Compares against the app_name string, so the result depends on getDefaultLauncherTitle
        // returning exactly that string for this app.
        if (TextUtils.equals(defaultPackgeName, getResources().getString(R.string.app_name)) &&
                pref_set_default_launcher != null) {
            getPreferenceScreen().removePreference(pref_set_default_launcher);
        }
    }

    /**
     * Recomputes the default-launcher summary from the current HOME resolution and clears
     * isUpdataDefaultLauncherSummarry. It does nothing when the header was not found.
     */
    final void setDefaultLauncherSummary() {
        String summary = null;
        if (pref_set_default_launcher != null) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            PackageManager pm = mContext.getPackageManager();
            ResolveInfo resolveInfo = pm.resolveActivity(intent, 0);

            // A null activityInfo leaves summary null, which takes the "not set" branch below.
            if (resolveInfo.activityInfo != null) {// has default
                // The package "android" means the system chooser resolved HOME, so no default
                // launcher is selected.
                if (resolveInfo.activityInfo.packageName.equals("android")) {
                    // no default
                    summary = getString(R.string.more_no_default_selected);
                } else {
                    summary = SettingsActivity.getDefaultLauncherTitle(
                            mContext,
                            resolveInfo.activityInfo.applicationInfo.packageName,
                            resolveInfo.activityInfo.applicationInfo.className,
                            resolveInfo.activityInfo.packageName,
                            resolveInfo.activityInfo.name);
                }
            }
            String appName = getResources().getString(R.string.app_name);
            // Only an exact match shows the bare app name. Any other value becomes the app name
            // plus the not_set_as_default_launcher text: the no-default text, another launcher's
            // title, or null.
            if (TextUtils.equals(appName, summary)) {
                summary = appName;
            } else {
                summary = appName
                        + getResources().getString(R.string.not_set_as_default_launcher);
            }
            pref_set_default_launcher.setSummary(summary);
            isUpdataDefaultLauncherSummarry = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mIconBadgingObserver != null) {
            getActivity().getContentResolver().unregisterContentObserver(mIconBadgingObserver);
            mIconBadgingObserver = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag guard stops every resume from re-resolving HOME. In practice this runs on the
        // first resume and after the default-launcher dialog.
        if (isUpdataDefaultLauncherSummarry) {
            setDefaultLauncherSummary();
            removeDefaultLauncherSettingIfNeed();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView lv = (ListView) view.findViewById(android.R.id.list);
        // The base class gives the list a divider height of 1; a transparent drawable keeps that
        // spacing but makes the line invisible.
        lv.setDivider(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * ContentObserver that updates a preference's summary from the secure "notification_badging"
     * setting. It is constructed with a null Handler.
     */
    static final class IconBadgingObserver extends ContentObserver {
        private ContentResolver mResolver;
        private Preference mBadgingPref;

        protected IconBadgingObserver() {
            super(null);
        }

        @Override
        public void onChange(boolean selfChange) {
            // A missing setting reads as 1, so badging counts as enabled unless the setting exists
            // and is not 1.
            boolean enabled = Settings.Secure.getInt(mResolver,
                    "notification_badging", 1) == 1;
            mBadgingPref
                    .setSummary(enabled ? R.string.icon_badging_desc_on
                            : R.string.icon_badging_desc_off);
        }
    }
}
