/*
 * Settings screen for a screen overlay, with a main protection switch, a timing switch with start
 * and end times, and an intensity bar. onCreate picks one of two overlay implementations by brand
 * string, system UI version and SDK, and every later overlay call branches on that choice. It then
 * loads the saved state into the controls. Switch and time rows report through onValueChanged by
 * view id. That method runs permission checks first; when a permission is missing it reverts the
 * switch and shows a dialog, and otherwise it saves the value and shows or hides the overlay.
 * Times are stored as hour:minute strings, and isNightTime compares them with the clock.
 */
package com.welrovan.sidebar;

import android.app.ActionBar;
import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.charging.util.ChargingUtils;
import com.welrovan.sidebar.utils.EyeSettings;
import com.welrovan.sidebar.utils.SystemUiUtils;
import com.welrovan.sidebar.view.OverlayView;
import com.welrovan.sidebar.view.SidebarDialogBuilder;
import com.welrovan.sidebar.view.SwitchView;
import com.welrovan.sidebar.view.ValueChangeListener;
import com.welrovan.sidebar.view.XiaomiOverlayView;
import com.liblauncher.prefs.PrefsUtil;

import java.util.Calendar;

public class EyeProtectionActivity extends Activity implements
        SeekBar.OnSeekBarChangeListener, ValueChangeListener {

    SwitchView protectionSwitch;
    SwitchView timingSwitch;
    SwitchView startTimeView;
    SwitchView endTimeView;
    SeekBar intensitySeekBar;
    /**
     * Loaded from settings in onCreate and updated from the main switch in onValueChanged.
     */
    boolean protectionEnabled = false;

    private OverlayView overlayView;
    private XiaomiOverlayView xiaomiOverlayView;
    /**
     * After onCreate exactly one of the two overlay fields is non-null, and this flag says which;
     * overlay calls made before that point would reach a null view.
     */
    private boolean useXiaomiOverlay;

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void showPermissionDialog() {
        // A one-element array passed to both listeners, so they share a single mutable flag that
        // starts false.
        final boolean[] showed = {false};
        SidebarDialogBuilder builder = new SidebarDialogBuilder(this);
        builder.setTitle(R.string.dialog_title).setMessage(R.string.overlay_permission_message);
        builder.addButton(R.string.dialog_ok, new PermissionConfirmListener(this, showed, builder));
        builder.setOnDismissListener(new PermissionDismissListener(this, showed));
        builder.show();
    }

    // Enables or disables the timing rows and the intensity bar together
    static void setControlsEnabled(EyeProtectionActivity activity, boolean enabled) {
        activity.timingSwitch.setActive(enabled);
        activity.startTimeView.setActive(enabled);
        activity.endTimeView.setActive(enabled);
        activity.intensitySeekBar.setEnabled(enabled);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eye_protection);

        // Each row registers this activity together with its own id, which onValueChanged uses to
        // tell the rows apart.
        protectionSwitch = (SwitchView) findViewById(R.id.protection_switch);
        protectionSwitch.setListener(this, protectionSwitch.getId());
        timingSwitch = (SwitchView) findViewById(R.id.timing_switch);
        timingSwitch.setListener(this, timingSwitch.getId());
        startTimeView = (SwitchView) findViewById(R.id.start_time);
        startTimeView.setListener(this, startTimeView.getId());
        endTimeView = (SwitchView) findViewById(R.id.end_time);
        endTimeView.setListener(this, endTimeView.getId());

        intensitySeekBar = (SeekBar) findViewById(R.id.intensity_seekbar);
        intensitySeekBar.setOnSeekBarChangeListener(this);

        // The alternate overlay is used only when the brand string matches, the system UI version
        // is exactly 8 and the SDK is below N_MR1 (API 25); every other device, including that
        // brand on later versions, gets the standard overlay.
        if (TextUtils.equals("Xiaomi", Build.BRAND) && SystemUiUtils.getMiuiVersion() == 8 && Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {//小米miui8
            xiaomiOverlayView = XiaomiOverlayView.getInstance(this);
            overlayView = null;
            useXiaomiOverlay = true;
        } else {
            overlayView = OverlayView.getInstance(this);
            xiaomiOverlayView = null;
            useXiaomiOverlay = false;
        }

        timingSwitch.hideOverlay();
        startTimeView.hideOverlay();

        // The overlay must already be chosen at this point. The listener is attached, so
        // setProgress triggers onProgressChanged, which applies the alpha; only a user's move is
        // stored.
        int intensity = EyeSettings.getIntensity(EyeProtectionActivity.this);
        // Stored intensity is 0–255 and the bar is 0–100, scaled with integer division: a stored
        // 128 gives 12800 / 255 = 50.
        intensitySeekBar.setProgress(intensity * 100 / 255);

        protectionEnabled = EyeSettings.isProtectionEnabled(this);
        protectionSwitch.setChecked(protectionEnabled);
        boolean timingEnabled = EyeSettings.isTimingEnabled(this);
        timingSwitch.setChecked(timingEnabled);

        String startTime = EyeSettings.getStartTime(this);
        startTimeView.setSummary(startTime);
        String endTime = EyeSettings.getEndTime(this);
        endTimeView.setSummary(endTime);

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getResources().getString(R.string.eye_protection_title));
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
            // Before KitKat the up icon is found by walking the platform action bar: first its
            // first child, then that child's first ImageView, or else the first ImageView inside
            // its second child when that child is a LinearLayout. The icon is replaced and padded
            // 17dp left and 15dp right.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                int id = Resources.getSystem().getIdentifier("action_bar", "id", "android");
                if (id > 0) {
                    ViewGroup viewGroup = (ViewGroup) getWindow().findViewById(id);
                    if (viewGroup != null && viewGroup.getChildCount() != 0 &&
                            viewGroup != null && viewGroup.getChildAt(0) != null) {
                        ViewGroup v2 = (ViewGroup) viewGroup.getChildAt(0);
                        if (v2 != null && v2.getChildAt(0) != null && v2.getChildAt(0) instanceof ImageView) {
                            ImageView imageView = (ImageView) v2.getChildAt(0);
                            imageView.setImageResource(R.drawable.ic_action_back);
                            imageView.setPadding(SystemUiUtils.dpToPx(17, getResources().getDisplayMetrics()), 0,
                                    SystemUiUtils.dpToPx(15, getResources().getDisplayMetrics()), 0);
                        } else if (v2 != null && v2.getChildAt(1) != null && v2.getChildAt(1) instanceof LinearLayout) {
                            ViewGroup v3 = (ViewGroup) v2.getChildAt(1);
                            if (v3.getChildAt(0) != null && v3.getChildAt(0) instanceof ImageView) {
                                ImageView imageView = (ImageView) v3.getChildAt(0);
                                imageView.setImageResource(R.drawable.ic_action_back);
                                imageView.setPadding(SystemUiUtils.dpToPx(17, getResources().getDisplayMetrics()), 0,
                                        SystemUiUtils.dpToPx(15, getResources().getDisplayMetrics()), 0);
                            }
                        }
                    }
                }
            } else {
                // From KitKat on, the platform "up" view is looked up by id; the catch covers a
                // view that is absent or is not an ImageView.
                int id = Resources.getSystem().getIdentifier("up", "id", "android");
                if (id > 0) {
                    try {
                        ImageView upView = (ImageView) getWindow().findViewById(id);
                        upView.setImageResource(R.drawable.ic_action_back);
                        upView.setPadding(SystemUiUtils.dpToPx(17, getResources().getDisplayMetrics()), 0, SystemUiUtils.dpToPx(17, getResources().getDisplayMetrics()), 0);
                    } catch (Exception ex) {
                        //v7 java.lang.ClassCastException
                    }
                }
            }
        }

        final ActionBar actionBar2 = EyeProtectionActivity.this.getActionBar();
        if (actionBar2 != null) {
            int color = ContextCompat.getColor(EyeProtectionActivity.this, R.color.eye_protection_bar);
            // Colors the system bars to match, passing the action bar's height to the helper.
            SystemUiUtils.setSystemBarColor(getWindow(), color, actionBar2.getHeight());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // finish closes the screen, but the call still falls through to super, whose result is
            // returned.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Bar back to 0–255, truncated. Example: 50 / 100 * 255 = 127.5 becomes 127; the value set
        // in onCreate is not written back, so a stored 128 stays 128.
        int intensity = (int) (progress / 100f * 255f);
        // The value is saved in the default prefs file through PrefsUtil, while the overlay alpha
        // below is updated for both user and programmatic changes.
        if (fromUser) {
            PrefsUtil.getInstance(this).putInt(PrefsUtil.getDefaultPrefsName(this), "pref_eye_protection_color", intensity);
        }
        if (useXiaomiOverlay) {
            xiaomiOverlayView.setOverlayAlpha(intensity);
        } else {
            overlayView.setOverlayAlpha(intensity);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // ignore
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // ignore
    }

    // True when hour2:minute2 is later than hour1:minute1
    private static boolean isInTimeRange(int hour1, int minute1, int hour2, int minute2) {
        // The comparison is strict, so equal times give false. Example: (22, 0, 23, 30) is true
        // and (22, 30, 22, 15) is false.
        return hour2 > hour1 || hour1 == hour2 && minute2 > minute1;
    }

    final boolean isNightTime() {
        String startTime = EyeSettings.getStartTime(this);
        String endTime = EyeSettings.getEndTime(this);
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // Both stored times are split on the colon; a value without a colon or with non-numeric
        // parts throws.
        String[] parts = startTime.split(":");
        int startHour = Integer.valueOf(parts[0]);
        int startMinute = Integer.valueOf(parts[1]);
        parts = endTime.split(":");
        int endHour = Integer.valueOf(parts[0]);
        int endMinute = Integer.valueOf(parts[1]);
        // When end is after start, the window is within one day and the result is true for start
        // <= now < end. Example 08:00–18:00: at 12:00 start is not later and end is later, so
        // true; at 18:00 end is no longer later, so false.
        if (isInTimeRange(startHour, startMinute, endHour, endMinute)) {
            if (!isInTimeRange(hour, minute, startHour, startMinute)) {
                if (isInTimeRange(hour, minute, endHour, endMinute)) {
                    return true;
                }
            }
        } else {
            // Otherwise the window crosses midnight, and the result is true when now >= start or
            // now < end. Example 22:00–06:00: 23:15 passes the first test, 05:00 passes the second
            // and 12:00 passes neither. Equal start and end make an empty window and give false.
            if (startHour != endHour || startMinute != endMinute) {
                if (!isInTimeRange(hour, minute, startHour, startMinute)) {
                    return true;
                } else {
                    if (isInTimeRange(hour, minute, endHour, endMinute)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    final void startOverlay() {
        if (useXiaomiOverlay) {
            xiaomiOverlayView.show();
        } else {
            // The standard overlay is only marked active, and its schedule refresh decides
            // visibility; the alternate overlay is shown at once.
            overlayView.active = true;
            overlayView.refreshSchedule();
        }
    }

    final void stopOverlay() {
        if (useXiaomiOverlay) {
            xiaomiOverlayView.hide();
        } else {
            overlayView.hide();
        }
    }

    @Override
    public final void onValueChanged(int id) {
        // Two permission gates run before anything is saved. With the brand string and a system UI
        // above 8, or on Nougat and later, the SystemUiUtils overlay check must pass; after that,
        // on Nougat and later the ChargingUtils permission is required. If either check fails, the
        // switch is set back to unchecked and a dialog is shown.
        if (id == R.id.protection_switch) {
            protectionEnabled = protectionSwitch.isChecked();
            if (protectionEnabled && TextUtils.equals("Xiaomi", Build.BRAND) && (SystemUiUtils.getMiuiVersion() > 8 || SystemUiUtils.isNougatOrLater) && !SystemUiUtils.canDrawOverlays(this)) {
                showPermissionDialog();
                protectionSwitch.setChecked(false);
            } else if(protectionEnabled && SystemUiUtils.isNougatOrLater && !ChargingUtils.isPermissionGranted(EyeProtectionActivity.this)){
                showTimingDialog();
                protectionSwitch.setChecked(false);
            }else {
                // The value is saved through EyeSettings and the overlay is shown directly,
                // without consulting the timing window.
                EyeSettings.setProtectionEnabled(this, protectionEnabled);
                if (protectionEnabled) {
                    if (useXiaomiOverlay) {
                        xiaomiOverlayView.show();
                    } else {
                        overlayView.show();
                    }
                } else {
                    stopOverlay();
                }
            }
        } else if (id == R.id.timing_switch) {
            boolean enabled = timingSwitch.isChecked();
            if (enabled && TextUtils.equals("Xiaomi", Build.BRAND) && (SystemUiUtils.getMiuiVersion() > 8 || SystemUiUtils.isNougatOrLater) && !SystemUiUtils.canDrawOverlays(this)) {
                showPermissionDialog();
                timingSwitch.setChecked(false);
            } else if( enabled && SystemUiUtils.isNougatOrLater && !ChargingUtils.isPermissionGranted(EyeProtectionActivity.this)){
                showTimingDialog();
                timingSwitch.setChecked(false);
            }else {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
                // Stored with commit, which writes synchronously, in the default shared
                // preferences rather than through EyeSettings.
                prefs.edit().putBoolean("pref_protection_timing", enabled).commit();
                if (enabled) {
                    startOverlay();
                }

                if (enabled) {
                    // Turning timing on inside the window also checks the main switch; outside the
                    // window the switch is left as it is.
                    if (isNightTime()) {
                        protectionSwitch.setChecked(true);
                    }
                }
            }
        } else if (id == R.id.start_time) {
            // The time rows pass the same permission gates, but they have no switch to revert, so
            // a failed check only shows the dialog.
            if (TextUtils.equals("Xiaomi", Build.BRAND) && (SystemUiUtils.getMiuiVersion() > 8 || SystemUiUtils.isNougatOrLater) && !SystemUiUtils.canDrawOverlays(this)) {
                showPermissionDialog();
            } else if( SystemUiUtils.isNougatOrLater && !ChargingUtils.isPermissionGranted(EyeProtectionActivity.this)){
                showTimingDialog();
            }else {
                String strTime = EyeSettings.getStartTime(EyeProtectionActivity.this);
                String[] parts = strTime.split(":");
                int hour = Integer.valueOf(parts[0]);
                int minute = Integer.valueOf(parts[1]);

                // Opens a 24-hour picker preset to the stored start time; StartTimeListener
                // receives the chosen time.
                TimePickerDialog dlg = new TimePickerDialog(this, new StartTimeListener(this),
                        hour, minute, true);
                dlg.show();
            }
        } else if (id == R.id.end_time) {
            if (TextUtils.equals("Xiaomi", Build.BRAND) && (SystemUiUtils.getMiuiVersion() > 8 || SystemUiUtils.isNougatOrLater) && !SystemUiUtils.canDrawOverlays(this)) {
                showPermissionDialog();
            } else if( SystemUiUtils.isNougatOrLater && !ChargingUtils.isPermissionGranted(EyeProtectionActivity.this)){
                showTimingDialog();
            }else {
                String strTime = EyeSettings.getEndTime(EyeProtectionActivity.this);
                String[] parts = strTime.split(":");
                int hour = Integer.valueOf(parts[0]);
                int minute = Integer.valueOf(parts[1]);

                // Same as the start row, but for the end time and with EndTimeListener.
                TimePickerDialog dlg = new TimePickerDialog(this, new EndTimeListener(this),
                        hour, minute, true);
                dlg.show();
            }
        }
    }

    private void showTimingDialog(){
        // Shown when the ChargingUtils permission is missing; the button listener receives both
        // the activity and this builder.
        final SidebarDialogBuilder bd = new SidebarDialogBuilder(EyeProtectionActivity.this);
        bd.setTitle(R.string.dialog_title).setMessage(R.string.permission_required_message);
        bd.addButton(R.string.dialog_ok, new TimingDialogListener(this, bd)).show();
    }

}
