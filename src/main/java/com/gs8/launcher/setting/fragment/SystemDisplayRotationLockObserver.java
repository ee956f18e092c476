/*
 * Mirrors the system auto-rotate setting onto one Preference. Each change notification rereads the
 * setting, then enables or disables the preference and sets the matching summary. The owner
 * registers it with a ContentResolver and can call onChange once to set the initial state.
 */
package com.gs8.launcher.setting.fragment;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.os.Handler;
import android.preference.Preference;
import android.provider.Settings;

import com.welrovan.s8.galaxys.launcher.R;

/**
 * Content observer which listens for system auto-rotate setting changes, and enables/disables the
 * UI accordingly.
 */
final class SystemDisplayRotationLockObserver extends ContentObserver {
    private final Preference mRotationPref;
    private final ContentResolver mResolver;

    public SystemDisplayRotationLockObserver(Preference rotationPref, ContentResolver resolver) {
        super(new Handler());

        mRotationPref = rotationPref;
        mResolver = resolver;
    }

    @Override
    public void onChange(boolean selfChange) {
        // A missing setting reads as 1, so the preference stays enabled by default.
        boolean enabled = Settings.System.getInt(
                mResolver, Settings.System.ACCELEROMETER_ROTATION, 1) == 1;
        // Update the preference
        mRotationPref.setEnabled(enabled);
        mRotationPref.setSummary(enabled
                ? R.string.allow_rotation_desc : R.string.allow_rotation_blocked_desc);
    }
}
