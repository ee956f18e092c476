/*
 * Builds its list in onCreate from the model's full app list. It keeps the apps the launcher
 * counts unread for, plus those in the stored badge list, and shows them in a RecyclerView. The
 * adapter gets an overlay guide or a toast guide depending on the overlay permission, and its
 * prime state is refreshed on every resume.
 */
package com.gs8.launcher.appbadge;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.gs8.launcher.AppInfo;
import com.gs8.launcher.Launcher;
import com.gs8.launcher.LauncherAppState;
import com.gs8.launcher.util.AppUtil;

import java.util.ArrayList;

/**
 * The apps that show badges: the phone, messages and mail apps and those chosen, then a row to
 * the other apps. Choosing is for prime users.
 */
public class DefaultBadgeAppsActivity extends Activity {
    private BadgeAppListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String chosen = BadgeSettingData.getShowBadgeApps(this);
        ArrayList<AppInfo> apps = new ArrayList<>();
        for (AppInfo app : LauncherAppState.getInstance(this).getModel().mBgAllAppsList.data) {
            String packageName = app.componentName.getPackageName();
            // An app in both groups is still added only once, since each app is checked once.
            if (Launcher.isUnreadCountApp(packageName) || BadgeSettingData.isShowBadgeApp(chosen, packageName)) {
                apps.add(app);
            }
        }
        mAdapter = new BadgeAppListAdapter(this, false, apps);
        mAdapter.setActivity(this);
        // The overlay permission check only exists from Android M on, so earlier versions always
        // get the toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(this)) {
            mAdapter.setGuideAnimManager(new NotificationAccessGuideAnimManager(this));
        } else {
            mAdapter.setGuideAnimToast(new GuideAnimToast(this));
        }
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(mAdapter);
        setContentView(list);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecked on each resume, so a change in prime state takes effect when the user comes
        // back to this screen.
        mAdapter.updateChargeState(AppUtil.isPrimeUser(this));
    }
}
