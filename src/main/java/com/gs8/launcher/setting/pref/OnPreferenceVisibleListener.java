/*
 * Callback that CustomPreference.getView runs whenever the row view is built.
 */
package com.gs8.launcher.setting.pref;

public interface OnPreferenceVisibleListener {
    public boolean onPreferenceVisible();
}
