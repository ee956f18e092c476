/*
 * Receives the time picked in a TimePickerDialog, saves it as the start of the daily timing and
 * updates the activity's start-time row.
 */
package com.welrovan.sidebar;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.welrovan.sidebar.utils.EyeSettings;

/**
 * Stores the timing's start time, shows it and applies the schedule again.
 */
final class StartTimeListener implements TimePickerDialog.OnTimeSetListener {
    final EyeProtectionActivity activity;

    StartTimeListener(EyeProtectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSet(TimePicker view, int hour, int minute) {
        EyeSettings.setStartTime(activity, hour, minute);
        activity.startTimeView.setSummary(EyeSettings.getStartTime(activity));
        // The overlay restarts only while timing is on, so a new start time applies right away.
        // Otherwise only the value is stored.
        if (EyeSettings.isTimingEnabled(activity)) {
            activity.startOverlay();
        }
    }
}
