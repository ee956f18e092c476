/*
 * Handles taps in the lock-time popup that AppLockActivity.showLockTimeMenu builds. Each of the
 * two options moves the selected icon to itself, stores its lock-time value through SettingData,
 * shows a saved toast and closes the activity's current popup. Cancel only closes the popup. Only
 * the first option logs an analytics event.
 */
package com.gs8.launcher.applock;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.stats.event.AnalyticsAgent;
import com.gs8.launcher.setting.data.SettingData;
import com.welrovan.s8.galaxys.launcher.R;

final class AppLockMenuClickListener implements View.OnClickListener {
    /**
     * Kept so that mCustomPopWindow is read when the tap happens, which dismisses whichever popup
     * is showing then.
     */
    final AppLockActivity activity;
    final ImageView ivMenu1;
    final ImageView ivMenu2;

    AppLockMenuClickListener(AppLockActivity appLockActivity, ImageView menu1, ImageView menu2) {
        activity = appLockActivity;
        ivMenu1 = menu1;
        ivMenu2 = menu2;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
        case R.id.menu1: {
            // Both icons are set together so exactly one option looks selected.
            ivMenu1.setImageDrawable(activity.getResources().getDrawable(R.drawable.app_lock_popu_select));
            ivMenu2.setImageDrawable(activity.getResources().getDrawable(R.drawable.app_lock_popu_unselect));
            SettingData.setAppLockTime(activity, "pref_app_lock_time_turns_off");
            Toast.makeText(activity, activity.getResources().getString(R.string.app_lock_save_successfully), Toast.LENGTH_SHORT).show();
            if (activity.mCustomPopWindow != null) {
                activity.mCustomPopWindow.dissmiss();
            }
            // Logged only for this option; the other option logs nothing.
            AnalyticsAgent.logEvent(activity, "applock_lockscreentime_screenoff");
        }
            break;
        case R.id.menu2: {
            ivMenu2.setImageDrawable(activity.getResources().getDrawable(R.drawable.app_lock_popu_select));
            ivMenu1.setImageDrawable(activity.getResources().getDrawable(R.drawable.app_lock_popu_unselect));
            SettingData.setAppLockTime(activity, "pref_app_lock_time_exit_app");
            Toast.makeText(activity, activity.getResources().getString(R.string.app_lock_save_successfully), Toast.LENGTH_SHORT).show();
            if (activity.mCustomPopWindow != null) {
                activity.mCustomPopWindow.dissmiss();
            }

        }
            break;
        case R.id.btn_cancel: {
            if (activity.mCustomPopWindow != null) {
                activity.mCustomPopWindow.dissmiss();
            }
        }
            break;

        }
    }
}
