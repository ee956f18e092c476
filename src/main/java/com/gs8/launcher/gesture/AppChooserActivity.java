package com.gs8.launcher.gesture;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.gs8.launcher.AppInfo;
import com.gs8.launcher.LauncherAppState;
import com.gs8.launcher.setting.data.SettingData;
import com.welrovan.s8.galaxys.launcher.R;

import java.util.ArrayList;

/**
 * Chooses what a gesture does: one of the actions, or, for "open an app", the app.
 */
public class AppChooserActivity extends Activity {
    private static final int ACTION_APP = 7;

    private String mPrefKey;
    private ListView mList;

    public static void showAppChooserAcivity(Activity activity, String prefKey) {
        activity.startActivity(new Intent(activity, AppChooserActivity.class).putExtra("pref_key", prefKey));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPrefKey = getIntent().getStringExtra("pref_key");
        mList = new ListView(this);
        setContentView(mList);
        mList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.pref_gesture_action_entries)));
        mList.setOnItemClickListener((parent, view, position, id) -> {
            if (position == ACTION_APP) {
                showApps();
            } else {
                SettingData.setGestureAction(this, mPrefKey, String.valueOf(position));
                finish();
            }
        });
    }

    private void showApps() {
        final ArrayList<AppInfo> apps = new ArrayList<>(LauncherAppState.getInstance(this).getModel().mBgAllAppsList.data);
        ArrayList<CharSequence> titles = new ArrayList<>();
        for (AppInfo app : apps) {
            titles.add(app.title);
        }
        mList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        mList.setOnItemClickListener((parent, view, position, id) -> {
            AppInfo app = apps.get(position);
            SettingData.setGestureAppsPkg(this, GestureActionUtil.toStringData(app.componentName.getPackageName(),
                    app.componentName.getClassName(), app.title), mPrefKey + "_string");
            SettingData.setGestureAction(this, mPrefKey, String.valueOf(ACTION_APP));
            finish();
        });
    }
}
