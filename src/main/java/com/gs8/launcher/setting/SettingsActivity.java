package com.gs8.launcher.setting;

import android.app.Activity;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.gs8.ad.billing.PrimeActivity;
import com.gs8.launcher.setting.fragment.BasePreferenceFragment;
import com.gs8.launcher.setting.fragment.LauncherSettingFragment;
import com.gs8.launcher.util.AppUtil;
import com.welrovan.s8.galaxys.launcher.R;

/**
 * The settings: the root page and the pages that its rows open, each titled in the toolbar.
 */
public class SettingsActivity extends AppCompatActivity implements PreferenceFragment.OnPreferenceStartFragmentCallback {
    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getFragmentManager().addOnBackStackChangedListener(this::showPageTitle);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, new LauncherSettingFragment()).commit();
            getFragmentManager().executePendingTransactions();
        }
        showPageTitle();
    }

    private void showPageTitle() {
        Fragment page = getFragmentManager().findFragmentById(R.id.fragment_container);
        if (page instanceof BasePreferenceFragment) {
            setTitle(((BasePreferenceFragment) page).getTitle());
        }
    }

    @Override
    public boolean onPreferenceStartFragment(PreferenceFragment caller, Preference pref) {
        getFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, Fragment.instantiate(this, pref.getFragment(), pref.getExtras()))
                .addToBackStack(null).commit();
        return true;
    }

    /** A result for a page (the pattern step of the security row) goes to the page on screen. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment page = getFragmentManager().findFragmentById(R.id.fragment_container);
        if (page != null) {
            page.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Whether the user has prime, which the prime-only rows need. */
    public boolean isCharge() {
        return AppUtil.isPrimeUser(this);
    }

    /** Makes a prime-only row open the prime screen instead of changing, while the user has no prime. */
    public static void setupPrimePreferenceClick(final Context context, Preference preference) {
        preference.setOnPreferenceClickListener(p -> {
            if (AppUtil.isPrimeUser(context)) {
                return false;
            }
            PrimeActivity.launch(context);
            return true;
        });
        preference.setOnPreferenceChangeListener((p, newValue) -> AppUtil.isPrimeUser(context));
    }

    /** Opens the system screen where the user picks the default home app. */
    public static void makeDefaultLauncherPre(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_HOME_SETTINGS));
    }

    /** The title of the given home activity, else of its app; null if neither is found. */
    public static String getDefaultLauncherTitle(Context context, String appPackage, String appClassName,
            String activityPackage, String activityName) {
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getActivityInfo(new ComponentName(activityPackage, activityName), 0).loadLabel(pm).toString();
        } catch (PackageManager.NameNotFoundException e) {
            try {
                return pm.getApplicationLabel(pm.getApplicationInfo(appPackage, 0)).toString();
            } catch (PackageManager.NameNotFoundException e2) {
                return null;
            }
        }
    }

    /** Whether this launcher is the default home app. */
    public static boolean isDefaultKKLauncher(Context context) {
        ResolveInfo home = context.getPackageManager().resolveActivity(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), PackageManager.MATCH_DEFAULT_ONLY);
        return home != null && home.activityInfo != null && context.getPackageName().equals(home.activityInfo.packageName);
    }
}
