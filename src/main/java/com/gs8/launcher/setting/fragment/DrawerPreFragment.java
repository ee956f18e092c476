/*
 * Builds the app drawer settings screen from the preference_drawer XML and wires up its entries. A
 * background style list writes a drawer color for its named choices and opens a color picker for
 * any other choice. A grid entry opens a two-picker dialog whose confirm step is handled by
 * GridConfirmListener, which reads the pickers and updates this fragment's grid summary through
 * the package-visible pref_drawer_portrait_grid field. A drawer style list enables or disables the
 * grid entry, and the recent apps checkbox gets the settings activity's prime click setup. The two
 * static helpers restyle NumberPicker dividers by reflection on its private fields.
 */
package com.gs8.launcher.setting.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.Preference;
import android.text.TextUtils;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.gs8.launcher.DeviceProfile;
import com.gs8.launcher.LauncherAppState;
import com.gs8.launcher.dialog.MaterialDialog;
import com.gs8.launcher.setting.SettingsActivity;
import com.gs8.launcher.setting.SettingsProvider;
import com.gs8.launcher.setting.data.SettingData;
import com.gs8.launcher.setting.pref.CheckBoxPreference;
import com.kk.preferencelib.preferences.SummaryListPreference;
import com.gs8.launcher.colorpicker.ColorPickerPreference;
import com.welrovan.s8.galaxys.launcher.R;

import java.lang.reflect.Field;

public class DrawerPreFragment extends SettingPreFragment
{
    SummaryListPreference pref_drawer_bg_color_style;
    /**
     * Package-visible so GridConfirmListener can rewrite this entry's summary after the grid
     * dialog is confirmed.
     */
    Preference pref_drawer_portrait_grid;
    SummaryListPreference pref_drawer_style;

    private CheckBoxPreference pref_enable_recent_apps_section;

    private DeviceProfile mProfile = null;

    static final String TAG = DrawerPreFragment.class.getName();


    // Recolors the hidden selection divider of the picker via reflection.
    static void setDividerColor(NumberPicker picker, int color)
    {
        try
        {
            // getDeclaredField throws NoSuchFieldException when the platform NumberPicker has no
            // such private field. The exception is only printed, so the picker keeps its stock
            // divider and the dialog still opens.
            Field selectionDivider = NumberPicker.class.getDeclaredField("mSelectionDivider");
            if (selectionDivider != null)
            {
                selectionDivider.setAccessible(true);
                selectionDivider.set(picker, new ColorDrawable(color));
            }
        } catch (NoSuchFieldException e)
        {
            e.printStackTrace();
        } catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }
    }

    // Sets the hidden selection divider height of the picker via reflection.
    static void setNumberPickerDivider(NumberPicker np)
    {

        // Unlike setDividerColor, this scans the declared fields by name. If no field matches, the
        // loop simply ends with no exception and no change.
        java.lang.reflect.Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (java.lang.reflect.Field pf : pickerFields)
        {
            if (pf.getName().equals("mSelectionDividerHeight"))
            {
                pf.setAccessible(true);
                try
                {
                    // The height is written as a raw int into the private field, and the break
                    // stops at the first field with the matching name.
                    int result = 2;
                    pf.set(np, result);
                } catch (IllegalAccessException e)
                {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    /**
     * Builds the row and column pickers, each limited to 3 through 12. They start from the stored
     * sizes, or from 5 rows and 4 columns when none are stored. The keys read here, including the
     * spelling pref_drawer_grid_cloumn_size, are the same ones GridConfirmListener writes with on
     * confirm.
     */
    private void showDrawerGridDialog()
    {
        View view = ((Activity) getContext()).getLayoutInflater()
                .inflate(R.layout.two_number_picker_preference_layout, null);
        NumberPicker row_number = (NumberPicker) view.findViewById(R.id.picker1);
        row_number.setMaxValue(12);
        row_number.setMinValue(3);
        row_number.setValue(SettingsProvider.getIntCustomDefault(getContext(), "pref_drawer_grid_row_size", 5));
        setDividerColor(row_number, getContext().getResources().getColor(R.color.theme_text_color));
        setNumberPickerDivider(row_number);
        ((TextView) view.findViewById(R.id.title1)).setText(R.string.row);
        NumberPicker column_number = (NumberPicker) view.findViewById(R.id.picker2);
        column_number.setMaxValue(12);
        column_number.setMinValue(3);
        column_number.setValue(SettingsProvider.getIntCustomDefault(mContext, "pref_drawer_grid_cloumn_size", 4));
        setDividerColor(column_number, getContext().getResources().getColor(R.color.theme_text_color));
        setNumberPickerDivider(column_number);
        ((TextView) view.findViewById(R.id.title2)).setText(R.string.column);
        // Confirm hands both pickers and the dialog to GridConfirmListener, which dismisses it.
        // Cancel has no listener, so no size is written.
        MaterialDialog dialog = new MaterialDialog(getContext());
        dialog.setTitle(R.string.drawer_grid).setContentView(view)
                .setPositiveButton(R.string.confirm, new GridConfirmListener(this, row_number, column_number, dialog))
                .setNegativeButton(R.string.cancel, null).show();
    }

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preference_drawer);

        mProfile = LauncherAppState.getInstance(mContext).getInvariantDeviceProfile().getDeviceProfile(mContext);

        pref_drawer_bg_color_style = (SummaryListPreference) findPreference("pref_drawer_bg_color_style");
        if (pref_drawer_bg_color_style != null)
        {
            SettingData.getDrawerBgColor(getActivity());
            // Every branch returns true, so the list always keeps the chosen value. Light, Dark,
            // Transparent and Blur wallpaper each write ui_drawer_color, and the last three all
            // write the same color.
            pref_drawer_bg_color_style.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener()
            {

                public boolean onPreferenceChange(Preference preference, Object newValue)
                {
                    if (TextUtils.equals("Light", (CharSequence) newValue))
                    {
                        SettingsProvider.putInt(getActivity(), "ui_drawer_color",
                                getResources().getColor(R.color.allapps_icon_text_dark_color));
                    } else if (TextUtils.equals("Dark", (CharSequence) newValue))
                    {
                        SettingsProvider.putInt(getActivity(), "ui_drawer_color",
                                Color.parseColor("#DFffffff"));
                    } else if (TextUtils.equals("Transparent", (CharSequence) newValue))
                    {
                        SettingsProvider.putInt(getActivity(), "ui_drawer_color",
                                Color.parseColor("#DFffffff"));
                    } else if (TextUtils.equals("Blur wallpaper", (CharSequence) newValue))
                    {
                        SettingsProvider.putInt(getActivity(), "ui_drawer_color",
                                Color.parseColor("#DFffffff"));
                    } else
                    {
                        // Any other list value opens a color picker created here rather than one
                        // from the XML. Hex entry and the alpha slider are off, and the picker is
                        // seeded with the current custom drawer color before its dialog shows.
                        ColorPickerPreference preference1 = new ColorPickerPreference(getActivity());
                        preference1.setKey("pref_drawer_bg_color");
                        preference1.setHexValueEnabled(false);
                        preference1.setAlphaSliderEnabled(false);
                        preference1.onColorChanged(SettingData.getDrawerCustomBgColor(getActivity()));
                        preference1.showDialog();
                        preference1.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener()
                        {
                            public boolean onPreferenceChange(Preference preference, Object newValue)
                            {
                                // The picked color arrives as an Integer and is saved through
                                // SettingData.setDrawerIconBgColor. Returning true lets the
                                // temporary picker preference accept it.
                                SettingData.setDrawerIconBgColor(getActivity(), (Integer) newValue);
                                return true;
                            }
                        });
                    }
                    return true;
                }
            });
        }

        pref_drawer_portrait_grid = findPreference("ui_drawer_portrait_grid");
        // The summary reads rows x columns, for example "5 x 4" when neither size has been stored
        // yet.
        pref_drawer_portrait_grid.setSummary(SettingsProvider.getIntCustomDefault(getContext(), "pref_drawer_grid_row_size", 5) + " x " + SettingsProvider.getIntCustomDefault(getContext(), "pref_drawer_grid_cloumn_size", 4));
        if (pref_drawer_portrait_grid != null)
        {
            pref_drawer_portrait_grid.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
            {
                public boolean onPreferenceClick(Preference preference)
                {
                    showDrawerGridDialog();
                    // Returning false leaves the default click handling in place; the dialog does
                    // the actual work.
                    return false;
                }
            });
        }
        pref_drawer_style = (SummaryListPreference) findPreference("ui_drawer_style");
        if (pref_drawer_style != null)
        {
            pref_drawer_style.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener()
            {
                public boolean onPreferenceChange(Preference preference, Object newValue)
                {
                    // Without the grid entry, the change is rejected by returning false, so the
                    // style stays as it was.
                    if (pref_drawer_portrait_grid == null)
                    {
                        return false;
                    }
                    // Only the value "horizontal" enables the grid entry, and any other value
                    // disables it. This runs only when the style changes, so onCreate does not set
                    // the entry's enabled state from the stored style.
                    if (TextUtils.equals((String) newValue, "horizontal"))
                    {
                        pref_drawer_portrait_grid.setEnabled(true);
                    } else
                    {
                        pref_drawer_portrait_grid.setEnabled(false);
                    }
                    return true;
                }
            });
        }

        pref_enable_recent_apps_section = (CheckBoxPreference) findPreference("pref_enable_recent_apps_section");
        if (pref_enable_recent_apps_section != null)
        {
            // This setup is applied without the isCharge check that the gesture screen makes.
            SettingsActivity.setupPrimePreferenceClick(getContext(), pref_enable_recent_apps_section);
        }

    }

    @Override
    public String getTitle() {
        return getString(R.string.drawer_settings);
    }
}
