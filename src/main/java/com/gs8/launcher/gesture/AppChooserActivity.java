/*
 * Lets the user pick what a gesture does and stores the choice under the preference key passed in
 * the "pref_key" extra, which every store in this activity uses. The list first shows the entries
 * of pref_gesture_action_entries. Picking a plain entry stores its position as the action and
 * finishes. Position 7 swaps the list to the launcher's apps, and position 8 swaps it to the
 * activities that make shortcuts. A shortcut comes back through onActivityResult, so the activity
 * stays open until that result arrives.
 */
package com.gs8.launcher.gesture;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.gs8.launcher.AppInfo;
import com.gs8.launcher.LauncherAppState;
import com.gs8.launcher.setting.data.SettingData;
import com.welrovan.s8.galaxys.launcher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses what a gesture does: one of the actions, or, for "open an app", the app, or, for "open a
 * shortcut", a shortcut that an app makes.
 */
public class AppChooserActivity extends Activity {
    /**
     * List position of the "open an app" entry, and also the action value stored when an app is
     * picked; position 8 works the same way for shortcuts.
     */
    private static final int ACTION_APP = 7;
    private static final int ACTION_SHORTCUT = 8;

    private String mPrefKey;
    private ListView mList;

    /**
     * The key travels as the "pref_key" extra, and onCreate reads it back into mPrefKey.
     */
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
        // A list position is stored as the action value itself, so the order of entries in the
        // string array is the stored encoding; reordering the array changes what values already
        // saved mean.
        mList.setOnItemClickListener((parent, view, position, id) -> {
            if (position == ACTION_APP) {
                showApps();
            } else if (position == ACTION_SHORTCUT) {
                showShortcuts();
            } else {
                SettingData.setGestureAction(this, mPrefKey, String.valueOf(position));
                finish();
            }
        });
    }

    private void showApps() {
        // Copies the model's app list, so a click position still indexes the same app that was
        // shown even if the model's list changes meanwhile.
        final ArrayList<AppInfo> apps = new ArrayList<>(LauncherAppState.getInstance(this).getModel().mBgAllAppsList.data);
        ArrayList<CharSequence> titles = new ArrayList<>();
        for (AppInfo app : apps) {
            titles.add(app.title);
        }
        mList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        mList.setOnItemClickListener((parent, view, position, id) -> {
            AppInfo app = apps.get(position);
            // An app with package p, class p.Main and label Mail is stored as "p;p.Main;Mail"
            // under mPrefKey + "_string", beside the action 7 stored under mPrefKey.
            SettingData.setGestureAppsPkg(this, GestureActionUtil.toStringData(app.componentName.getPackageName(),
                    app.componentName.getClassName(), app.title), mPrefKey + "_string");
            SettingData.setGestureAction(this, mPrefKey, String.valueOf(ACTION_APP));
            finish();
        });
    }

    /** The activities that make shortcuts; the one picked makes it, and onActivityResult stores it. */
    private void showShortcuts() {
        final List<ResolveInfo> makers = getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_CREATE_SHORTCUT), 0);
        ArrayList<CharSequence> titles = new ArrayList<>();
        for (ResolveInfo maker : makers) {
            titles.add(maker.loadLabel(getPackageManager()));
        }
        mList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        // The request code reuses ACTION_SHORTCUT so onActivityResult can tell this result apart;
        // nothing is stored and the activity does not finish until the maker returns one.
        mList.setOnItemClickListener((parent, view, position, id) -> startActivityForResult(new Intent(Intent.ACTION_CREATE_SHORTCUT)
                .setClassName(makers.get(position).activityInfo.packageName, makers.get(position).activityInfo.name), ACTION_SHORTCUT));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result, or one without a shortcut intent, is ignored, and the shortcut list
        // stays on screen for another pick.
        if (requestCode == ACTION_SHORTCUT && resultCode == RESULT_OK && data != null
                && data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT) != null) {
            Intent shortcut = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
            // The shortcut's name rides inside the intent as an extra, so the single URI string
            // stored next holds both the intent and its name.
            shortcut.putExtra("shortcut_extra_name", data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
            SettingData.setShortcutIntent(this, mPrefKey, shortcut.toUri(0));
            SettingData.setGestureAction(this, mPrefKey, String.valueOf(ACTION_SHORTCUT));
            finish();
        }
    }
}
