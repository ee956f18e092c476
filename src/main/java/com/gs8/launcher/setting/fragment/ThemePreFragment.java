/*
 * Builds the theme settings screen from an XML resource and wires up its preferences. onCreate
 * does one of two things with the rotation row: it removes it, or it registers a
 * SystemDisplayRotationLockObserver, which onDestroy later unregisters. onCreate also hooks up the
 * icon theme row's preview and summary, the icon pack click handler, and the icon shape choice,
 * which maps to a theme package. It applies prime click handling to color mode. onResume refreshes
 * the icon theme summary only when isWaitForResume was set beforehand.
 */
package com.gs8.launcher.setting.fragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.Preference;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.ImageView;

import com.gs8.launcher.LauncherApplication;
import com.gs8.launcher.Utilities;
import com.gs8.launcher.colorpicker.ColorPickerPreference;
import com.gs8.launcher.setting.SettingsActivity;
import com.gs8.launcher.setting.pref.CheckBoxPreference;
import com.gs8.launcher.setting.pref.CustomPreference;
import com.gs8.launcher.setting.pref.OnPreferenceVisibleListener;
import com.kk.preferencelib.preferences.SummaryListPreference;
import com.welrovan.s8.galaxys.launcher.R;
import com.welrovan.theme.IconConfig;

/**
 * Theme PreFragment
 */
public class ThemePreFragment extends SettingPreFragment  {
    private static final String TAG = ThemePreFragment.class.getName();
    CustomPreference pref_icon_theme;
    private Preference pref_icon_packs;
	private CheckBoxPreference pref_enable_color_mode;
	private ColorPickerPreference pref_icon_base_color;
	private ColorPickerPreference pref_desktop_main_color;
	private ColorPickerPreference pref_drawer_main_color;
	private ColorPickerPreference pref_side_screen_main_color;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preference_theme);

        ContentResolver resolver = getActivity().getContentResolver();

        // Setup allow rotation preference
        Preference rotationPref = findPreference("pref_allowRotation");
        // When the resource flag is true, the row is removed and no observer is created.
        // mRotationLockObserver then stays null, so onDestroy has nothing to unregister.
        if (getResources().getBoolean(R.bool.allow_rotation)) {
            getPreferenceScreen().removePreference(rotationPref);
        } else {
            mRotationLockObserver = new SystemDisplayRotationLockObserver(rotationPref, resolver);

            // Register a content observer to listen for system setting changes while
            // this UI is active.
            resolver.registerContentObserver(
                    android.provider.Settings.System.getUriFor(
                            Settings.System.ACCELEROMETER_ROTATION),
                    false, mRotationLockObserver);

            // Initialize the UI once
            mRotationLockObserver.onChange(true);
            // The default value comes from Utilities for this activity. It is applied after the
            // observer's first update, which reads only the system setting.
            rotationPref.setDefaultValue(Utilities.getAllowRotationDefaultValue(getActivity()));
        }

        pref_icon_theme = (CustomPreference)findPreference("pref_icon_theme");
        if (pref_icon_theme != null) {
            // This runs each time CustomPreference.getView builds the row. The listed built-in
            // theme packages get the launcher's own icon as the preview; any other package gets
            // the icon of that installed application.
            pref_icon_theme.setOnPreferenceVisibleListener(new OnPreferenceVisibleListener() {
                @Override
                public boolean onPreferenceVisible() {
                    ImageView imageView = new ImageView(mContext);
                    String packageName = IconConfig.getThemePackage(mContext);
                    try {
                        if (TextUtils.equals(packageName, "com.oro.launcher.o")
                                || TextUtils.equals(packageName, "com.oro.launcher.o.round")
                                || TextUtils.equals(packageName, "com.oro.launcher.o.teardrop")
                                || TextUtils.equals(packageName, "com.oro.launcher.o.s8")
                                || TextUtils.equals(packageName, "com.oro.launcher.o.s8_no_unity")
                                || TextUtils.equals(packageName, "com.oro.launcher.o.ios")
                                || TextUtils.equals(packageName, "com.oro.launcher.o.square")
                                || TextUtils.equals(packageName, "com.oro.launcher.Native")
                                || TextUtils.equals(packageName, "com.oro.launcher.color_theme"))
                            imageView.setImageResource(R.mipmap.ic_launcher_home);
                        else {
                            // If the package isn't installed, this throws NameNotFoundException.
                            // The trace is printed and the ImageView is still placed in the row,
                            // with no image.
                            Drawable drawable = mContext.getPackageManager().getApplicationIcon(packageName);
                            imageView.setImageDrawable(drawable);
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    // This works because getView calls the listener after super.getView has bound
                    // the row, so CustomPreference already holds the row view here.
                    pref_icon_theme.setWidgetLayout(imageView);
                    return true;
                }
            });
            // The theme label is read once here. Later it is reread only by onResume, after
            // isWaitForResume is set.
            String pkgName = IconConfig.getIconThemeLabel(mContext);
            pref_icon_theme.setSummary(pkgName);
            pref_icon_theme.setOnPreferenceClickListener(new IconThemeClickListener(this));
        }

        pref_icon_packs = findPreference("pref_icon_packs");
        if (pref_icon_packs != null) {
            pref_icon_packs.setOnPreferenceClickListener(new IconPacksClickListener(this));
        }

		pref_icon_base_color = (ColorPickerPreference) findPreference("pref_icon_base_color");
		pref_enable_color_mode = (CheckBoxPreference) findPreference("pref_enable_color_mode");
		pref_desktop_main_color = (ColorPickerPreference) findPreference("pref_desktop_main_color");
		pref_drawer_main_color = (ColorPickerPreference) findPreference("pref_drawer_main_color");
		pref_side_screen_main_color = (ColorPickerPreference) findPreference("pref_drawer_main_color");

		SummaryListPreference pref_override_icon_shape = (SummaryListPreference) findPreference("pref_override_icon_shape");
        if (pref_override_icon_shape != null) {
        	pref_override_icon_shape.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // newValue must equal these English entry values exactly. For example,
                    // "Circle" stores the round theme package. The change is accepted in every
                    // case, even when no branch matches.
                    if (TextUtils.equals("Use system default", (CharSequence) newValue)) {
                        // For "Use system default", the package depends on the build flags. O or P
                        // builds store the o package, GN8 or GS8 builds store the s8 package, and
                        // any other build stores nothing.
                        if (Utilities.IS_O_LAUNCHER || Utilities.IS_P_LAUNCHER) {
                            IconConfig.setThemePackage(LauncherApplication.getContext(), "com.oro.launcher.o");
                        } else {
                            if (Utilities.IS_GN8_LAUNCHER || Utilities.IS_GS8_LAUNCHER) {
                                IconConfig.setThemePackage(LauncherApplication.getContext(), "com.oro.launcher.o.s8");
                            }
                        }
                    } else if (TextUtils.equals("Square", (CharSequence) newValue)) {
                        IconConfig.setThemePackage(LauncherApplication.getContext(), "com.oro.launcher.o.square");
                    } else if (TextUtils.equals("Circle", (CharSequence) newValue)) {
                        IconConfig.setThemePackage(LauncherApplication.getContext(), "com.oro.launcher.o.round");
                    } else if (TextUtils.equals("Squircle", (CharSequence) newValue)) {
                        IconConfig.setThemePackage(LauncherApplication.getContext(), "com.oro.launcher.o.s8");
                    } else if (TextUtils.equals("Teardrop", (CharSequence) newValue)) {
                        IconConfig.setThemePackage(LauncherApplication.getContext(), "com.oro.launcher.o.teardrop");
                    }
                    return true;
                }
            });
        }
        {
			// Color mode gets prime click handling only when the host is SettingsActivity and
			// isCharge() is false. In any other case it is left as inflated.
			Activity activity = getActivity();
			if (activity instanceof SettingsActivity) {
				SettingsActivity settings = (SettingsActivity) activity;
				if (!settings.isCharge()) {
					SettingsActivity.setupPrimePreferenceClick(activity, pref_enable_color_mode);
				}
			}
		}

    }

    /**
     * Holds a value only while the rotation row is kept. onDestroy unregisters it and clears it,
     * so the ContentResolver no longer holds this observer.
     */
    private SystemDisplayRotationLockObserver mRotationLockObserver;
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mRotationLockObserver != null) {
            getActivity().getContentResolver().unregisterContentObserver(mRotationLockObserver);
            mRotationLockObserver = null;
        }
    }

    /**
     * Package-private flag consumed by onResume. It is cleared before the summary refresh, so only
     * the first resume after it is set rereads the theme label.
     */
    boolean isWaitForResume;

	@Override
	public void onResume() {
		super.onResume();
		if (isWaitForResume) {
			isWaitForResume = false;
			if (pref_icon_theme != null) {
				pref_icon_theme.setSummary(IconConfig.getIconThemeLabel(mContext));
			}
		}
	}

	@Override
	public String getTitle() {
		return getString(R.string.theme_settings);
	}
}
