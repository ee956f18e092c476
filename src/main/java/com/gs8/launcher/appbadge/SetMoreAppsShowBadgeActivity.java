/*
 * startMoreAppsActivity sends the components already on the badge screen, as flattened strings, in
 * the "shown_apps" extra. onCreate lists every other app from the model in a BadgeAppListAdapter
 * created with its flag set to true, along with the current prime state.
 */
package com.gs8.launcher.appbadge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.gs8.launcher.AppInfo;
import com.gs8.launcher.LauncherAppState;
import com.gs8.launcher.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The other apps, to choose more of them to show badges.
 */
public class SetMoreAppsShowBadgeActivity extends Activity {
    public static void startMoreAppsActivity(Context context, List<AppInfo> shownApps) {
        ArrayList<String> components = new ArrayList<>();
        for (AppInfo app : shownApps) {
            // Components travel as flattened strings because the extra is a string list; onCreate
            // compares the same flattened form.
            components.add(app.componentName.flattenToString());
        }
        context.startActivity(new Intent(context, SetMoreAppsShowBadgeActivity.class)
                .putStringArrayListExtra("shown_apps", components));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> shown = getIntent().getStringArrayListExtra("shown_apps");
        ArrayList<AppInfo> apps = new ArrayList<>();
        for (AppInfo app : LauncherAppState.getInstance(this).getModel().mBgAllAppsList.data) {
            // Without the extra, no app is excluded and the whole list is shown.
            if (shown == null || !shown.contains(app.componentName.flattenToString())) {
                apps.add(app);
            }
        }
        BadgeAppListAdapter adapter = new BadgeAppListAdapter(this, true, apps);
        adapter.updateChargeState(AppUtil.isPrimeUser(this));
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        setContentView(list);
    }
}
