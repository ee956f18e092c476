package com.gs8.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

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

final class Launcher$50 extends BroadcastReceiver
{
  final Launcher launcher;

  Launcher$50(Launcher paramLauncher)
  {
    this.launcher = paramLauncher;
  }

  public final void onReceive(Context paramContext, Intent paramIntent)
  {
    String str = paramIntent.getAction();
    if (TextUtils.equals(str, "com.welrovan.s8.galaxys.launcher.ACTION_APPLY_THEME"))
    {
      String str2 = paramIntent.getStringExtra("EXTRA_THEME_PKG");
      String str3 = paramIntent.getStringExtra("EXTRA_THEME_NAME");
      String str4 = paramIntent.getStringExtra("EXTRA_THEME_FILE_NAME");
      if (TextUtils.equals(str2, "com.oro.launcher.o.round"))
        SettingsProvider.putString(LauncherApplication.getContext(), "pref_override_icon_shape", "Circle");
      else
        SettingsProvider.putString(LauncherApplication.getContext(), "pref_override_icon_shape", "Use system default");
      IconConfig.setThemePackage(this.launcher, str2);
      IconConfig.setThemeFileName(paramContext, str4);
      IconConfig.setThemeName(this.launcher, str3);
      Launcher.access$1002$776f97d6(this.launcher);
      return;
    }
    if ("android.intent.action.SCREEN_ON".equals(paramIntent.getAction()))
    {
      if (DensityUtil.shouldSendRunStats(paramContext))
        AdStatistics.sendLauncherRunStats(paramContext, false);
      return;
    }
    if (str.equals("com.welrovan.s8.galaxys.launcher_editinfo_action"))
    {
      this.launcher.refreshBubbleTextView(paramIntent);
      return;
    }
    if (str.equals("com.welrovan.s8.galaxys.launcher.action_register_content_observer"))
      return;
    if (str.equals("com.welrovan.s8.galaxys.launcher.action_register_notification_listener"))
    {
      this.launcher.registerBadgeListener();
      return;
    }
    if (TextUtils.equals("com.welrovan.s8.galaxys.launcher.ACTION_UPDATE_UNREAD", str))
    {
      Launcher.access$1200(this.launcher, paramIntent.getStringExtra("extra_component_name"));
      return;
    }
    if (str.equals("quick_setting_destroy"))
    {
      if ((this.launcher.mDragLayer != null) && (this.launcher.mDragLayer.getVisibility() == 8) && (!SettingData.getIsFirstRunWelcome(this.launcher)))
      {
        this.launcher.mDragLayer.setVisibility(0);
        return;
      }
    }
    else
    {
      if (str.equals(this.launcher.getPackageName() + ".SHOW_UNLOCK_SCREEN_AD_DIALOG.ACTION"))
      {
        this.launcher.mHandler.postDelayed(new Launcher$50$1(this), 1000L);
        return;
      }
      if (str.equals(this.launcher.getPackageName() + ".UPDATE_DESKTOP_DRAWER_AD.ACTION"))
      {
        if (MobiOfferService.isOfferEnabled(this.launcher.getApplicationContext()))
          try
          {
            MobiOfferService.requestOffers(this.launcher.getApplicationContext(), MobiOfferService.getOfferParams(this.launcher));
          }
          catch (Exception localException3)
          {
          }
        if (ChargingVersionService.isLoadVersionData(paramContext))
          try
          {
            ChargingVersionService.startService(paramContext);
          }
          catch (Exception localException2)
          {
          }
        if (!AppUtil.isPrimeUser(paramContext))
        {
          Context localContext = this.launcher.getApplicationContext();
          ChargingPopupAdManager.getInstance(this.launcher.getApplicationContext()).getAd(paramContext);
          ProPopupAdManager.getInstance(this.launcher.getApplicationContext()).getAd(paramContext);
          NativeAdManager.getInstance(this.launcher.getApplicationContext()).getAdIfReady(paramContext);
          DrawerAdManager.getInstance().loadAd(localContext);
          AdMobHelper.getInstance().refresh(localContext);
        }
      }
      else
      {
        if (TextUtils.equals(str, "android.intent.action.WALLPAPER_CHANGED"))
        {
          Launcher localLauncher = this.launcher;
          // Restart the delayed wallpaper update on every change
          if (localLauncher.mDragLayer != null)
          {
            localLauncher.mDragLayer.removeCallbacks(localLauncher.mWallpaperUpdateRunnable);
            if (localLauncher.mWallpaperUpdateRunnable == null)
              localLauncher.mWallpaperUpdateRunnable = new Launcher$57(this.launcher);
            localLauncher.mDragLayer.postDelayed(localLauncher.mWallpaperUpdateRunnable, 2000L);
          }
          return;
        }
        if (TextUtils.equals(str, this.launcher.getPackageName() + "_ACTION_FOCUS_STATE"))
        {
          this.launcher.mThemeHasFocus = paramIntent.getBooleanExtra("has_focus", false);
          new StringBuilder("主题获取到焦点 ").append(this.launcher.mThemeHasFocus);
          return;
        }
        if (TextUtils.equals(str, "android.net.conn.CONNECTIVITY_CHANGE"))
        {
          Bundle localBundle = paramIntent.getExtras();
          if ((localBundle != null) && (localBundle.getBoolean("noConnectivity", false)))
          {
            this.launcher.mNetworkEnable = 0;
            return;
          }
          this.launcher.mNetworkEnable = 1;
          return;
        }
        if ((TextUtils.equals(str, this.launcher.getPackageName() + ".SHOW_JL_POPUP_ACTION")) && (((this.launcher.mHasFocus) || (this.launcher.mThemeHasFocus)) && (!AppUtil.isPrimeUser(paramContext))))
          MyIncentiveActivity.start(paramContext, "unlock_screen", "oreo_s8");
      }
    }
  }
}
