/*
 * Handles the launcher's broadcasts by checking the action against a fixed sequence of strings,
 * and the first match does its work and returns. Theme application stores the chosen theme and
 * flags a restart. Other actions send run statistics, refresh an edited icon or unread counts,
 * register the badge listener, show the hidden drag layer again, schedule or refresh ads, coalesce
 * wallpaper updates, and record theme focus and connectivity. Every branch acts on the one
 * launcher given to the constructor, reading and writing its fields directly.
 */
package com.gs8.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.charging.model.MobiOfferService;
import com.gs8.ad.AdMobHelper;
import com.gs8.ad.AdStatistics;
import com.gs8.ad.ChargingPopupAdManager;
import com.gs8.ad.DrawerAdManager;
import com.gs8.ad.MyIncentiveActivity;
import com.gs8.ad.NativeAdManager;
import com.gs8.ad.ProPopupAdManager;
import com.gs8.launcher.setting.SettingsProvider;
import com.gs8.launcher.setting.data.SettingData;
import com.gs8.launcher.util.AppUtil;
import com.welrovan.theme.IconConfig;
import com.welrovan.theme.store.util.DensityUtil;
import com.lib.ch.ChargingVersionService;

final class LauncherBroadcastReceiver extends BroadcastReceiver
{
  /**
   * The launcher whose views, handler and flags every branch touches.
   */
  final Launcher launcher;

  LauncherBroadcastReceiver(Launcher launcher)
  {
    this.launcher = launcher;
  }

  public final void onReceive(Context context, Intent intent)
  {
    String action = intent.getAction();
    if (TextUtils.equals(action, "com.welrovan.s8.galaxys.launcher.ACTION_APPLY_THEME"))
    {
      String themePackage = intent.getStringExtra("EXTRA_THEME_PKG");
      String themeName = intent.getStringExtra("EXTRA_THEME_NAME");
      String themeFileName = intent.getStringExtra("EXTRA_THEME_FILE_NAME");
      // Only one theme package forces circular icons; any other value, null included, resets the
      // shape override to the system default.
      if (TextUtils.equals(themePackage, "com.oro.launcher.o.round"))
        SettingsProvider.putString(LauncherApplication.getContext(), "pref_override_icon_shape", "Circle");
      else
        SettingsProvider.putString(LauncherApplication.getContext(), "pref_override_icon_shape", "Use system default");
      IconConfig.setThemePackage(this.launcher, themePackage);
      IconConfig.setThemeFileName(context, themeFileName);
      IconConfig.setThemeName(this.launcher, themeName);
      // Runs after the package, file name and theme name are stored, so the restarted launcher can
      // read all three.
      Launcher.markShouldRestart(this.launcher);
      return;
    }
    if ("android.intent.action.SCREEN_ON".equals(intent.getAction()))
    {
      // Statistics go out only when shouldSendRunStats allows it; otherwise screen-on does
      // nothing.
      if (DensityUtil.shouldSendRunStats(context))
        AdStatistics.sendLauncherRunStats(context, false);
      return;
    }
    if (action.equals("com.welrovan.s8.galaxys.launcher_editinfo_action"))
    {
      // Passes the whole intent so the launcher reads the edited details from its extras.
      this.launcher.refreshBubbleTextView(intent);
      return;
    }
    if (action.equals("com.welrovan.s8.galaxys.launcher.action_register_content_observer"))
      return;
    if (action.equals("com.welrovan.s8.galaxys.launcher.action_register_notification_listener"))
    {
      this.launcher.registerBadgeListener();
      return;
    }
    if (TextUtils.equals("com.welrovan.s8.galaxys.launcher.ACTION_UPDATE_UNREAD", action))
    {
      // Only the component named in the extra is refreshed.
      Launcher.refreshUnreadCount(this.launcher, intent.getStringExtra("extra_component_name"));
      return;
    }
    if (action.equals("quick_setting_destroy"))
    {
      // Shows the layer again only if it exists, is GONE and the first-run welcome is not pending.
      // In every other case the action is ignored.
      if ((this.launcher.mDragLayer != null) && (this.launcher.mDragLayer.getVisibility() == View.GONE) && (!SettingData.getIsFirstRunWelcome(this.launcher)))
      {
        this.launcher.mDragLayer.setVisibility(View.VISIBLE);
        return;
      }
    }
    else
    {
      // These actions are built from the launcher's package name, so they match only broadcasts
      // aimed at this package.
      if (action.equals(this.launcher.getPackageName() + ".SHOW_UNLOCK_SCREEN_AD_DIALOG.ACTION"))
      {
        // The popup ad preload runs one second later on the launcher's handler, not inside
        // onReceive.
        this.launcher.mHandler.postDelayed(new PopupAdPreloadRunnable(this), 1000L);
        return;
      }
      if (action.equals(this.launcher.getPackageName() + ".UPDATE_DESKTOP_DRAWER_AD.ACTION"))
      {
        // Each service call catches and drops its exceptions, so a failure in offers or version
        // loading still lets the ad loading below run.
        if (MobiOfferService.isOfferEnabled(this.launcher.getApplicationContext()))
          try
          {
            MobiOfferService.requestOffers(this.launcher.getApplicationContext(), MobiOfferService.getOfferParams(this.launcher));
          }
          catch (Exception e)
          {
          }
        if (ChargingVersionService.isLoadVersionData(context))
          try
          {
            ChargingVersionService.startService(context);
          }
          catch (Exception e)
          {
          }
        // Prime users skip every ad manager; everyone else has all five asked to load or refresh.
        if (!AppUtil.isPrimeUser(context))
        {
          Context appContext = this.launcher.getApplicationContext();
          ChargingPopupAdManager.getInstance(this.launcher.getApplicationContext()).getAd(context);
          ProPopupAdManager.getInstance(this.launcher.getApplicationContext()).getAd(context);
          NativeAdManager.getInstance(this.launcher.getApplicationContext()).getAdIfReady(context);
          DrawerAdManager.getInstance().loadAd(appContext);
          AdMobHelper.getInstance().refresh(appContext);
        }
      }
      else
      {
        if (TextUtils.equals(action, "android.intent.action.WALLPAPER_CHANGED"))
        {
          // Restart the delayed wallpaper update on every change
          if (this.launcher.mDragLayer != null)
          {
            // Removing before reposting coalesces a burst of changes into one update, 2 s after
            // the last one. Changes at 0 s and 1 s run the update once, at 3 s.
            this.launcher.mDragLayer.removeCallbacks(this.launcher.mWallpaperUpdateRunnable);
            // Created once and reused, so removeCallbacks on the next change matches the same
            // pending instance.
            if (this.launcher.mWallpaperUpdateRunnable == null)
              this.launcher.mWallpaperUpdateRunnable = new WallpaperUpdateRunnable(this.launcher);
            this.launcher.mDragLayer.postDelayed(this.launcher.mWallpaperUpdateRunnable, 2000L);
          }
          return;
        }
        if (TextUtils.equals(action, this.launcher.getPackageName() + "_ACTION_FOCUS_STATE"))
        {
          this.launcher.mThemeHasFocus = intent.getBooleanExtra("has_focus", false);
          return;
        }
        if (TextUtils.equals(action, "android.net.conn.CONNECTIVITY_CHANGE"))
        {
          Bundle extras = intent.getExtras();
          // A missing extras bundle or a false noConnectivity flag counts as connected (1); only
          // an explicit true sets 0.
          if ((extras != null) && (extras.getBoolean("noConnectivity", false)))
          {
            this.launcher.mNetworkEnable = 0;
            return;
          }
          this.launcher.mNetworkEnable = 1;
          return;
        }
        // The incentive screen opens only when the launcher or the theme has focus and the user is
        // not prime.
        if ((TextUtils.equals(action, this.launcher.getPackageName() + ".SHOW_JL_POPUP_ACTION")) && (((this.launcher.mHasFocus) || (this.launcher.mThemeHasFocus)) && (!AppUtil.isPrimeUser(context))))
          MyIncentiveActivity.start(context, "unlock_screen", "oreo_s8");
      }
    }
  }
}
