package com.gs8.launcher.setting.fragment;

import android.preference.Preference;

import com.welrovan.theme.store.KKStoreTabHostActivity;

/**
 * The icon theme row: opens the theme store on the installed themes; the row's summary is
 * refreshed on return.
 */
final class IconThemeClickListener implements Preference.OnPreferenceClickListener {
    final ThemePreFragment fragment;

    IconThemeClickListener(ThemePreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        fragment.isWaitForResume = true;
        KKStoreTabHostActivity.start(fragment.getActivity(), "MINE", false);
        return true;
    }
}
