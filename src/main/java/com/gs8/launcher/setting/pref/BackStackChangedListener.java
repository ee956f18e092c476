/*
 * On each back-stack change, finds the fragment in fragment_container and, if it is a settings
 * page, puts its title in the activity's action bar. Any other fragment leaves the title
 * unchanged.
 */
package com.gs8.launcher.setting.pref;

import android.app.Fragment;
import android.app.FragmentManager;

import com.gs8.launcher.setting.fragment.BasePreferenceFragment;
import com.welrovan.s8.galaxys.launcher.R;

/**
 * Titles the security page's toolbar after the page on screen.
 */
final class BackStackChangedListener implements FragmentManager.OnBackStackChangedListener {
    final CommonSecurityAndPrivacyPrefActivity activity;

    BackStackChangedListener(CommonSecurityAndPrivacyPrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackStackChanged() {
        Fragment page = activity.getFragmentManager().findFragmentById(R.id.fragment_container);
        if (page instanceof BasePreferenceFragment) {
            // The base page returns null, so a page that does not override getTitle sets a null
            // title.
            activity.setActionBarTitle(((BasePreferenceFragment) page).getTitle());
        }
    }
}
