/*
 * The security and privacy settings page, built from preference_common_security_and_privacy. The
 * app lock row opens the app lock screen directly when no app-lock pattern is stored, or first
 * asks for it under request 1103. The change-pattern row starts ChooseLockPattern with request
 * 1102, which makes it store the common pattern.
 */
package com.gs8.launcher.setting.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.gs8.launcher.applock.AppLockActivity;
import com.gs8.launcher.locker.ChooseLockPattern;
import com.gs8.launcher.locker.UnlockPatternActivity;
import com.gs8.launcher.setting.data.SettingData;
import com.welrovan.s8.galaxys.launcher.R;

/**
 * The security and privacy page: app lock, behind its own pattern once one is set, and a new
 * common pattern.
 */
public class CommonSecurityAndPrivacyPreFragment extends SettingPreFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preference_common_security_and_privacy);
        findPreference("pref_app_lock").setOnPreferenceClickListener(preference -> {
            // An empty stored pattern means app lock has none yet, so it opens without asking.
            if (SettingData.getAppLockUnlockPattern(getActivity()).isEmpty()) {
                startActivity(new Intent(getActivity(), AppLockActivity.class));
            } else {
                UnlockPatternActivity.startUnlockActivity(getActivity(), 1103,
                        new ComponentName("com.gs8.launcher.applock", AppLockActivity.class.getName()).flattenToString(), null);
            }
            return true;
        });
        findPreference("pref_common_change_unlock_pattern").setOnPreferenceClickListener(preference -> {
            // The result comes back to SettingsActivity, which passes it on to the page on screen.
            ChooseLockPattern.startChooseLockActivity(getActivity(), 1102);
            return true;
        });
    }

    @Override
    public String getTitle() {
        return getString(R.string.pref_common_security_and_privacy_title);
    }
}
