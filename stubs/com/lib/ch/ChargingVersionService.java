package com.lib.ch;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the maker's ad-config service. It answers from its own stored settings (the
 * preference file "charging_version_config", one key per member name), empty by default: no ids,
 * 0 and false, so no ad is asked for until ids are stored.
 */
public class ChargingVersionService {
    public static final String PREFS = "charging_version_config";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String string(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static String getAdMobAppid(Context context) {
        return string(context, "getAdMobAppid");
    }

    public static String getAdMobSmallBannerPid(Context context) {
        return string(context, "getAdMobSmallBannerPid");
    }

    public static String getAdMobPopupPid(Context context) {
        return string(context, "getAdMobPopupPid");
    }

    public static String getAdMobCPPid(Context context) {
        return string(context, "getAdMobCPPid");
    }

    public static String getThemeAdmobReward(Context context) {
        return string(context, "getThemeAdmobReward");
    }

    public static String getChargingPopFBPid(Context context) {
        return string(context, "getChargingPopFBPid");
    }

    public static String getFBProPopupPid(Context context) {
        return string(context, "getFBProPopupPid");
    }

    public static String getRecentFBPid(Context context) {
        return string(context, "getRecentFBPid");
    }

    public static String getOurStatisticsFullOrSample(Context context) {
        return string(context, "getOurStatisticsFullOrSample");
    }

    public static String getRecentAdCtr(Context context) {
        return string(context, "getRecentAdCtr");
    }

    public static String getPopupAdCtr(Context context) {
        return string(context, "getPopupAdCtr");
    }

    public static String getBoostAdCtr(Context context) {
        return string(context, "getBoostAdCtr");
    }

    public static int getFBAdReqNum(Context context) {
        return prefs(context).getInt("getFBAdReqNum", 0);
    }

    public static int getFBAdIntermit(Context context) {
        return prefs(context).getInt("getFBAdIntermit", 0);
    }

    public static int getAdRandomNum(Context context) {
        return prefs(context).getInt("getAdRandomNum", 0);
    }

    public static float getCPInterval(Context context) {
        return prefs(context).getFloat("getCPInterval", 0f);
    }

    public static float getAllPopupAdInterval(Context context) {
        return prefs(context).getFloat("getAllPopupAdInterval", 0f);
    }

    public static boolean isMatchServicePkg(Context context) {
        return prefs(context).getBoolean("isMatchServicePkg", false);
    }

    public static boolean isSendAdStatistic(Context context) {
        return prefs(context).getBoolean("isSendAdStatistic", false);
    }

    public static boolean isOtherAllowKKAd(Context context) {
        return prefs(context).getBoolean("isOtherAllowKKAd", false);
    }

    public static boolean isChargingAllowKKAd(Context context) {
        return prefs(context).getBoolean("isChargingAllowKKAd", false);
    }

    public static boolean isPopupClickBlankNotClose(Context context) {
        return prefs(context).getBoolean("isPopupClickBlankNotClose", false);
    }

    public static boolean isPopupShowUpper(Context context) {
        return prefs(context).getBoolean("isPopupShowUpper", false);
    }

    public static boolean isPopupEnterWhenFocus(Context context) {
        return prefs(context).getBoolean("isPopupEnterWhenFocus", false);
    }

    public static boolean isLoadVersionData(Context context) {
        return prefs(context).getBoolean("isLoadVersionData", false);
    }

    /** The config is the stored settings, so there is nothing to load: the load time is kept. */
    public static void startService(Context context) {
        prefs(context).edit().putLong("last_load_version_data", System.currentTimeMillis()).apply();
    }

    public static void savePopupAdShow(Context context) {
        prefs(context).edit().putLong("last_popup_ad_show", System.currentTimeMillis()).apply();
    }

    public static void savePopupAdClick(Context context) {
        prefs(context).edit().putLong("last_popup_ad_click", System.currentTimeMillis()).apply();
    }

    public static void saveLastShowChargingTime(Context context) {
        prefs(context).edit().putLong("last_show_charging", System.currentTimeMillis()).apply();
    }
}
