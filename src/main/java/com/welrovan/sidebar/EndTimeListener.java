/*
 * Receives the time picked in a TimePickerDialog, saves it as the end of the daily timing and
 * updates the activity's end-time row.
 */
package com.welrovan.sidebar;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.welrovan.sidebar.utils.EyeSettings;

/**
 * Stores the timing's end time, shows it and applies the schedule again.
 */
final class EndTimeListener implements TimePickerDialog.OnTimeSetListener {
    final EyeProtectionActivity activity;

    EndTimeListener(EyeProtectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSet(TimePicker view, int hour, int minute) {
        EyeSettings.setEndTime(activity, hour, minute);
        activity.endTimeView.setSummary(EyeSettings.getEndTime(activity));
        // The overlay restarts only while timing is on, so a new end time applies at once. With
        // timing off, only the stored value changes.
        if (EyeSettings.isTimingEnabled(activity)) {
            activity.startOverlay();
        }
    }
}
