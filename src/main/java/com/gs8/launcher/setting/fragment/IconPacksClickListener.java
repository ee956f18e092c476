/*
 * Handles a click on the icon packs row by setting the fragment's isWaitForResume flag and then
 * opening the theme store. It opens on the "MINE" tab with child tab 1, and returns true so the
 * click is consumed.
 */
package com.gs8.launcher.setting.fragment;

import android.content.Intent;
import android.preference.Preference;

import com.welrovan.theme.store.KKStoreTabHostActivity;

/**
 * The icon packs row: opens the theme store on the installed icon packs.
 */
final class IconPacksClickListener implements Preference.OnPreferenceClickListener {
    final ThemePreFragment fragment;

    IconPacksClickListener(ThemePreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        fragment.isWaitForResume = true;
        fragment.startActivity(new Intent(fragment.getActivity(), KKStoreTabHostActivity.class)
                .putExtra("EXTRA_TAB_STRING", "MINE").putExtra("EXTRA_TAB_CHILD_STRING", 1));
        return true;
    }
}
