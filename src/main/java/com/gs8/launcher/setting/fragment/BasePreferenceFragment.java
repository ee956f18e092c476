package com.gs8.launcher.setting.fragment;

import android.content.Context;
import android.preference.PreferenceFragment;

/**
 * A settings page, with the application context and the title that its host shows.
 */
public class BasePreferenceFragment extends PreferenceFragment {
    protected Context mContext;

    public String getTitle() {
        return null;
    }
}
