/*
 * Shows the gesture settings screen, with nine gesture entries. Clicking an entry opens the app
 * chooser for that entry's key, and each entry shows a summary of the action currently bound to
 * it. setAllGestureSummary reads each gesture's stored action number from SettingData and hands it
 * to setGestureSummary. That method turns the number into text from the
 * pref_gesture_action_entries array, the chosen app's label, or a shortcut's name. Summaries are
 * built in onCreate after the listeners are attached and rebuilt in onResume. When the host is a
 * SettingsActivity whose isCharge returns false, seven entries, all but the two swipes, also get
 * the prime click setup.
 */
package com.gs8.launcher.setting.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.text.TextUtils;

import com.gs8.launcher.gesture.AppChooserActivity;
import com.gs8.launcher.gesture.GestureActionUtil;
import com.gs8.launcher.setting.SettingsActivity;
import com.gs8.launcher.setting.data.SettingData;
import com.welrovan.s8.galaxys.launcher.R;

import java.net.URISyntaxException;

public class GesturePreFragment extends SettingPreFragment
{
    /**
     * One field per gesture. Each stays null if preference_gesture has no entry with its key; the
     * summary and listener code checks for that before using it.
     */
    private Preference pref_gesture_desktop_double_tap;
    private Preference pref_gesture_pinch_in;
    private Preference pref_gesture_pinch_out;
    private Preference pref_gesture_swipe_down;
    private Preference pref_gesture_swipe_up;
    private Preference pref_gesture_two_fingers_down;
    private Preference pref_gesture_two_fingers_rotate_ccw;
    private Preference pref_gesture_two_fingers_rotate_cw;
    private Preference pref_gesture_two_fingers_up;

    // Action 7 launches an app, action 8 a shortcut; other actions use the entry text
    private static void setGestureSummary(Context context, int action, String key, Preference preference, String entries[])
    {
        // hiddenPkgs is the hidden-apps setting split on semicolons. An app bound to a gesture
        // that is also hidden is summarized as entries[0] instead of by its label.
        int index = 0;
        String hiddenPkgs[] = SettingData.getHideAppsPkg(context).split(";");
        if (action == 7)
        {
            // initStringData turns the string stored under key into fields. Field 0 is compared
            // with the hidden package names and field 2 becomes the summary. A null result skips
            // straight to the entry text.
            String appData[] = GestureActionUtil.initStringData(SettingData.getGestureAppsPkg(context, key));
            if (appData != null)
            {
                try
                {
                    // Any exception inside this try is swallowed and falls through to the entry
                    // text below. For example, appData with fewer than three fields throws on
                    // appData[2].
                    for (; index < hiddenPkgs.length; index++)
                    {
                        if (TextUtils.equals(hiddenPkgs[index], appData[0]))
                        {
                            preference.setSummary(entries[0]);
                            return;
                        }
                    }
                    preference.setSummary(appData[2]);
                    return;
                }
                catch (Exception e) { }
            }
            // No usable app data: the action's own entry text.
            preference.setSummary(entries[action]);
        } else if (action == 8)
        {
            // The shortcut is looked up by the preference's own key, not the key parameter. It is
            // parsed as an intent URI with no flags, and its shortcut_extra_name extra supplies
            // the label.
            String shortcutIntent = SettingData.getShortcutIntent(context, preference.getKey());
            String shortcutName;
            try
            {
                shortcutName = Intent.parseUri(shortcutIntent, 0).getStringExtra("shortcut_extra_name");
                if (shortcutName == null)
                    shortcutName = entries[action];
            }
            catch (URISyntaxException e)
            {
                // A malformed URI falls back to the entry text. Other exceptions from the lookup
                // or the parse are not caught here and reach the caller.
                shortcutName = entries[action];
            }
            preference.setSummary(shortcutName);
        } else
        {
            // Any other action number is used directly as an index into entries, so an
            // out-of-range action throws here and the caller retries with 0.
            preference.setSummary(entries[action]);
        }
    }

    /**
     * Passes the clicked preference's key to AppChooserActivity, so the chooser knows which
     * gesture it is setting.
     */
    public static void showAppChooserAcivity(Activity activity, Preference preference)
    {
        AppChooserActivity.showAppChooserAcivity(activity, preference.getKey());
    }

    private void setAllGestureSummary()
    {
        // entries is loaded once and shared by all nine gestures. Each block pairs a gesture's
        // stored action with the key formed from its preference key plus _string. If
        // setGestureSummary throws for any reason, it is called again with action 0. For example,
        // a stored action of 20 with a shorter entries array throws
        // ArrayIndexOutOfBoundsException, and the summary becomes entries[0].
        String entries[] = getResources().getStringArray(R.array.pref_gesture_action_entries);
        if(pref_gesture_swipe_down != null)
        {
            int action = SettingData.getGestureSwipeDown(getActivity());
            try
            {
                setGestureSummary(getActivity(), action, "pref_gesture_swipe_down_string", pref_gesture_swipe_down, entries);
            }
            catch (Exception e)
            {
                setGestureSummary(getActivity(), 0, "pref_gesture_swipe_down_string", pref_gesture_swipe_down, entries);
            }
        }
        // Same pattern as the swipe down block, with the swipe up action and key.
        if(pref_gesture_swipe_up != null)
        {
            int action = SettingData.getGestureSwipeUp(getActivity());
            try
            {
                setGestureSummary(getActivity(), action, "pref_gesture_swipe_up_string", pref_gesture_swipe_up, entries);
            }
            catch (Exception e)
            {
                setGestureSummary(getActivity(), 0, "pref_gesture_swipe_up_string", pref_gesture_swipe_up, entries);
            }
        }
        if(pref_gesture_pinch_in != null)
        {
            int action = SettingData.getGesturePinchIn(getActivity());
            try
            {
                setGestureSummary(getActivity(), action, "pref_gesture_pinch_in_string", pref_gesture_pinch_in, entries);
            }
            catch (Exception e)
            {
                setGestureSummary(getActivity(), 0, "pref_gesture_pinch_in_string", pref_gesture_pinch_in, entries);
            }
        }
        if(pref_gesture_pinch_out != null)
        {
            int action = SettingData.getGesturePinchOut(getActivity());
            try
            {
                setGestureSummary(getActivity(), action, "pref_gesture_pinch_out_string", pref_gesture_pinch_out, entries);
            }
            catch (Exception e)
            {
                setGestureSummary(getActivity(), 0, "pref_gesture_pinch_out_string", pref_gesture_pinch_out, entries);
            }
        }
        // Same pattern again; the double tap summary reads pref_gesture_desktop_double_tap_string
        // when its action is 7.
        if(pref_gesture_desktop_double_tap != null)
        {
            int action = SettingData.getGestureDesktopDoubleTap(getActivity());
            try
            {
                setGestureSummary(getActivity(), action, "pref_gesture_desktop_double_tap_string", pref_gesture_desktop_double_tap, entries);
            }
            catch (Exception e)
            {
                setGestureSummary(getActivity(), 0, "pref_gesture_desktop_double_tap_string", pref_gesture_desktop_double_tap, entries);
            }
        }
        if(pref_gesture_two_fingers_up != null)
        {
            int action = SettingData.getGestureTwoFingersUp(getActivity());
            try
            {
                setGestureSummary(getActivity(), action, "pref_gesture_two_fingers_up_string", pref_gesture_two_fingers_up, entries);
            }
            catch (Exception e)
            {
                setGestureSummary(getActivity(), 0, "pref_gesture_two_fingers_up_string", pref_gesture_two_fingers_up, entries);
            }
        }
        if(pref_gesture_two_fingers_down != null)
        {
            int action = SettingData.getGestureTwoFingersDown(getActivity());
            try
            {
                setGestureSummary(getActivity(), action, "pref_gesture_two_fingers_down_string", pref_gesture_two_fingers_down, entries);
            }
            catch (Exception e)
            {
                setGestureSummary(getActivity(), 0, "pref_gesture_two_fingers_down_string", pref_gesture_two_fingers_down, entries);
            }
        }
        if(pref_gesture_two_fingers_rotate_ccw != null)
        {
            int action = SettingData.getGestureTwoFingersRotateCCW(getActivity());
            try
            {
                setGestureSummary(getActivity(), action, "pref_gesture_two_fingers_rotate_ccw_string", pref_gesture_two_fingers_rotate_ccw, entries);
            }
            catch (Exception e)
            {
                setGestureSummary(getActivity(), 0, "pref_gesture_two_fingers_rotate_ccw_string", pref_gesture_two_fingers_rotate_ccw, entries);
            }
        }
        if(pref_gesture_two_fingers_rotate_cw != null)
        {
            int action = SettingData.getGestureTwoFingersRotateCW(getActivity());
            try
            {
                setGestureSummary(getActivity(), action, "pref_gesture_two_fingers_rotate_cw_string", pref_gesture_two_fingers_rotate_cw, entries);
            }
            catch (Exception e)
            {
                setGestureSummary(getActivity(), 0, "pref_gesture_two_fingers_rotate_cw_string", pref_gesture_two_fingers_rotate_cw, entries);
            }
        }
    }

    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // The XML must be inflated before the findPreference calls below; otherwise every lookup
        // returns null and all gestures are skipped.
        addPreferencesFromResource(R.xml.preference_gesture);
        pref_gesture_swipe_down = findPreference("pref_gesture_swipe_down");
        if(pref_gesture_swipe_down != null)
            pref_gesture_swipe_down.setOnPreferenceClickListener(new SwipeDownClickListener());
        pref_gesture_swipe_up = findPreference("pref_gesture_swipe_up");
        if(pref_gesture_swipe_up != null)
            pref_gesture_swipe_up.setOnPreferenceClickListener(new SwipeUpClickListener());
        pref_gesture_pinch_in = findPreference("pref_gesture_pinch_in");
        if(pref_gesture_pinch_in != null)
            pref_gesture_pinch_in.setOnPreferenceClickListener(new PinchInClickListener());
        pref_gesture_pinch_out = findPreference("pref_gesture_pinch_out");
        if(pref_gesture_pinch_out != null)
            pref_gesture_pinch_out.setOnPreferenceClickListener(new PinchOutClickListener());
        pref_gesture_desktop_double_tap = findPreference("pref_gesture_desktop_double_tap");
        if(pref_gesture_desktop_double_tap != null)
            pref_gesture_desktop_double_tap.setOnPreferenceClickListener(new DoubleTapClickListener());
        pref_gesture_two_fingers_up = findPreference("pref_gesture_two_fingers_up");
        if(pref_gesture_two_fingers_up != null)
            pref_gesture_two_fingers_up.setOnPreferenceClickListener(new TwoFingersUpClickListener());
        pref_gesture_two_fingers_down = findPreference("pref_gesture_two_fingers_down");
        if(pref_gesture_two_fingers_down != null)
            pref_gesture_two_fingers_down.setOnPreferenceClickListener(new TwoFingersDownClickListener());
        pref_gesture_two_fingers_rotate_ccw = findPreference("pref_gesture_two_fingers_rotate_ccw");
        if(pref_gesture_two_fingers_rotate_ccw != null)
            pref_gesture_two_fingers_rotate_ccw.setOnPreferenceClickListener(new RotateCcwClickListener());
        pref_gesture_two_fingers_rotate_cw = findPreference("pref_gesture_two_fingers_rotate_cw");
        if(pref_gesture_two_fingers_rotate_cw != null)
            pref_gesture_two_fingers_rotate_cw.setOnPreferenceClickListener(new RotateCwClickListener());
        // Summaries are filled only after all nine lookups, because setAllGestureSummary reads the
        // fields assigned above.
        setAllGestureSummary();
        Activity activity = getActivity();
        // The prime setup is applied only when the host is a SettingsActivity and isCharge returns
        // false, and never to the swipe up or swipe down entries. These calls do not check the
        // fields for null.
        if((activity instanceof SettingsActivity) && !((SettingsActivity)activity).isCharge())
        {
            SettingsActivity.setupPrimePreferenceClick(activity, pref_gesture_pinch_in);
            SettingsActivity.setupPrimePreferenceClick(activity, pref_gesture_pinch_out);
            SettingsActivity.setupPrimePreferenceClick(activity, pref_gesture_desktop_double_tap);
            SettingsActivity.setupPrimePreferenceClick(activity, pref_gesture_two_fingers_up);
            SettingsActivity.setupPrimePreferenceClick(activity, pref_gesture_two_fingers_down);
            SettingsActivity.setupPrimePreferenceClick(activity, pref_gesture_two_fingers_rotate_ccw);
            SettingsActivity.setupPrimePreferenceClick(activity, pref_gesture_two_fingers_rotate_cw);
        }
    }

    public void onResume()
    {
        // Rebuilds every summary each time the screen resumes, so values changed while it was
        // paused, such as in the chooser, appear without recreating the fragment.
        super.onResume();
        setAllGestureSummary();
    }
     /**
      * Attached to the swipe down entry. All nine listener classes act the same: they open the
      * chooser for the clicked preference and return false. As inner classes they reach this
      * fragment's getActivity().
      */
     class SwipeDownClickListener implements Preference.OnPreferenceClickListener {
        SwipeDownClickListener() { }

        public final boolean onPreferenceClick(Preference preference)
        {
            showAppChooserAcivity(getActivity(), preference);
            // Returning false lets the preference's default click handling still run after the
            // chooser is started.
            return false;
        }
    }

     /**
      * Attached to the swipe up entry; same behavior as SwipeDownClickListener.
      */
     class SwipeUpClickListener implements Preference.OnPreferenceClickListener {
        SwipeUpClickListener() { }

        public final boolean onPreferenceClick(Preference preference)
        {
            showAppChooserAcivity(getActivity(), preference);
            return false;
        }
    }

     /**
      * Attached to the pinch in entry; same behavior as SwipeDownClickListener.
      */
     class PinchInClickListener implements Preference.OnPreferenceClickListener {
        PinchInClickListener() { }

        public final boolean onPreferenceClick(Preference preference)
        {
            showAppChooserAcivity(getActivity(), preference);
            return false;
        }
    }

    /**
     * Attached to the pinch out entry; same behavior as SwipeDownClickListener.
     */
    class PinchOutClickListener implements Preference.OnPreferenceClickListener {
        PinchOutClickListener() { }

        public final boolean onPreferenceClick(Preference preference)
        {
            showAppChooserAcivity(getActivity(), preference);
            return false;
        }
    }

    /**
     * Attached to the desktop double tap entry; same behavior as SwipeDownClickListener.
     */
    class DoubleTapClickListener implements Preference.OnPreferenceClickListener {
        DoubleTapClickListener() { }

        public final boolean onPreferenceClick(Preference preference)
        {
            showAppChooserAcivity(getActivity(), preference);
            return false;
        }
    }

    /**
     * Attached to the two fingers up entry; same behavior as SwipeDownClickListener.
     */
    class TwoFingersUpClickListener implements Preference.OnPreferenceClickListener {
        TwoFingersUpClickListener() { }

        public final boolean onPreferenceClick(Preference preference)
        {
            showAppChooserAcivity(getActivity(), preference);
            return false;
        }
    }

    /**
     * Attached to the two fingers down entry; same behavior as SwipeDownClickListener.
     */
    class TwoFingersDownClickListener implements Preference.OnPreferenceClickListener {
        TwoFingersDownClickListener() { }

        public final boolean onPreferenceClick(Preference preference)
        {
            showAppChooserAcivity(getActivity(), preference);
            return false;
        }
    }

    /**
     * Attached to the counterclockwise two-finger rotate entry; same behavior as
     * SwipeDownClickListener.
     */
    class RotateCcwClickListener implements Preference.OnPreferenceClickListener {
        RotateCcwClickListener() { }

        public final boolean onPreferenceClick(Preference preference)
        {
            showAppChooserAcivity(getActivity(), preference);
            return false;
        }
    }

    /**
     * Attached to the clockwise two-finger rotate entry; same behavior as SwipeDownClickListener.
     */
    class RotateCwClickListener implements Preference.OnPreferenceClickListener {
        RotateCwClickListener() { }

        public final boolean onPreferenceClick(Preference preference)
        {
            showAppChooserAcivity(getActivity(), preference);
            return false;
        }
    }

    @Override
    public String getTitle() {
        return getString(R.string.gesture_settings);
    }
}
