/*
 * Hosts CommonSecurityAndPrivacyPreFragment in the settings layout, with the toolbar as action
 * bar, and stores app selections returned by activities started for result. Request 68 saves the
 * returned app list as the common selected applications. Request 71 saves it as the apps hidden in
 * guest mode. onPause and onResume call d.a and d.b with this activity, and the home button
 * finishes it.
 */
package com.gs8.launcher.setting.pref;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.b.a.d;
import com.gs8.launcher.setting.data.SettingData;
import com.gs8.launcher.setting.fragment.CommonSecurityAndPrivacyPreFragment;
import com.gs8.launcher.setting.fragment.SettingPreFragment;
import com.welrovan.s8.galaxys.launcher.R;

public class CommonSecurityAndPrivacyPrefActivity extends AppCompatActivity {
    private Toolbar mToolbar;
    private SettingPreFragment topLevelPreferences = null;

    public static void startPrefActivity(Context context) {
        Intent intent = new Intent(context, CommonSecurityAndPrivacyPrefActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 68 saves whenever data is present, whatever the result code. A failure while
        // saving is printed and ignored.
        if (requestCode == 68) {
            if (data != null) {
                String result = data.getStringExtra("intent_key_apps");
                try {
                    SettingData.setCommonSelectApplication(this, result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 71) {
            // Request 71 saves only when the result is RESULT_OK.
            if (resultCode == RESULT_OK) {
                String result = data.getStringExtra("intent_key_apps");
                SettingData.setCommonSetHiddenAppsForGuestMode(this, result);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        // topLevelPreferences is assigned on every creation, but it is added under the tag
        // SETTINGS_FRAGMENT only when there is no saved state.
        topLevelPreferences = new CommonSecurityAndPrivacyPreFragment();
        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            getFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_container,
                            topLevelPreferences,
                            "SETTINGS_FRAGMENT")
                    .commit();
        }
        getFragmentManager().addOnBackStackChangedListener(new BackStackChangedListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                result = true;
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();
        d.a(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        d.b(this);
    }

    /**
     * Has no effect before onCreate has found the toolbar.
     */
    public final void setActionBarTitle(String title) {
        if (mToolbar != null) mToolbar.setTitle(title);
    }
}
