/*
 * Loads native ads for the recent placement and turns them into suggestion entries. It follows the
 * same state cycle as ChargingPopupAdManager: requestAd starts a load and posts a five-minute
 * timeout message to RecentAdHandler, RecentAdListener receives the result, and refreshAd hands
 * out loaded ads while starting a reload once the interval since the last recorded success has
 * passed. The static helpers getNativeAdSuggestions and getNativeAd go through the single instance
 * and return nothing until ads are LOADED.
 */
package com.gs8.ad;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.gs8.launcher.AppInfo;
import com.gs8.launcher.SuggestAppInfo;
import com.image.loader.ImageLoader;
import com.lib.ch.ChargingVersionService;
import com.liblauncher.prefs.PrefsUtil;

import java.util.ArrayList;

public class NativeAdManager {
    public static final String TAG = NativeAdManager.class.getName();
    private static int reqNum = 2;
    private static String placementId;
    private static NativeAdManager instance;
    int state;
    /**
     * Holds the message code 1001, the same code requestAd uses for the timeout message.
     */
    private final int timeoutWhat;
    private RecentAdHandler timeoutHandler;
    private NativeAdsManager nativeAd;

    public static NativeAdManager getInstance(Context context) {
        if (instance == null) {
            instance = new NativeAdManager(context);
        }
        return instance;
    }

    private NativeAdManager(Context context) {
        this.state = PopupAdState.IDLE;
        this.timeoutWhat = 1001;
        Context applicationContext = context.getApplicationContext();
        this.timeoutHandler = new RecentAdHandler(this);
        // A value of "-1" selects a fixed placement string, "0" leaves placementId unchanged
        // (still null on first creation, so requestAd never loads), and anything else is used
        // directly.
        String recentFBPid = ChargingVersionService.getRecentFBPid(applicationContext);
        if (TextUtils.equals(recentFBPid, "-1")) {
            placementId = "YOUR_FACEBOOK_PLACEMENT_ID";
        } else if (!TextUtils.equals(recentFBPid, "0")) {
            placementId = recentFBPid;
        }
        // Each request asks for two ads; unlike ChargingPopupAdManager, construction starts no
        // load.
        reqNum = 2;
    }


    /**
     * Returns the cleared list, or a new one, holding at most two entries with loaded icons; it
     * stays empty when the orientation value is 2, when no ads are LOADED yet, or when no icon is
     * ready.
     */
    public static ArrayList<AppInfo> getNativeAdSuggestions(Context context, ArrayList<AppInfo> arrayList) {
        if (arrayList == null) {
            arrayList = new ArrayList<>();
        } else {
            arrayList.clear();
        }
        if (context.getResources().getConfiguration().orientation != 2) {
            NativeAdsManager nativeAd = getInstance(context).refreshAd(context);
            if (!(nativeAd == null || nativeAd.getUniqueNativeAdCount() <= 0)) {
                // Bounded by both the unique ad count and 2, so a manager holding 3 ads gets at
                // most 2 calls to nextNativeAd.
                for (int i = 0; i < nativeAd.getUniqueNativeAdCount() && i < 2; i++) {
                    NativeAd nextNativeAd = nativeAd.nextNativeAd();
                    if (nextNativeAd != null) {
                        SuggestAppInfo suggestAppInfo = new SuggestAppInfo();
                        ImageLoader.with(context).load(nextNativeAd.getAdIcon().getUrl()).into(suggestAppInfo);
                        if (!(suggestAppInfo.iconBitmap == null)) {
                            suggestAppInfo.title = nextNativeAd.getAdTitle();
                            suggestAppInfo.infoType = 102;
                            // Info type 102 and the stored NativeAd set these entries apart from
                            // the offer-based ones built in AdSuggestUtils.
                            suggestAppInfo.mNativeAdWeak = nextNativeAd;
                            arrayList.add(suggestAppInfo);
                        }
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * Returns the next single ad, or null when the orientation value is 2, nothing is LOADED, or
     * the manager holds no unique ads.
     */
    public static NativeAd getNativeAd(Context context) {
        if (context.getResources().getConfiguration().orientation != 2) {
            NativeAdsManager nativeAd = getInstance(context).refreshAd(context);
            if (nativeAd != null && nativeAd.getUniqueNativeAdCount() > 0) {
                return nativeAd.nextNativeAd();
            }
        }
        return null;
    }

    static void saveAdSuccessTime(Context context) {
        PrefsUtil.getInstance(context)
                .putLong("charging_version_name", "pref_fb_ad_recent_suc_time", System.currentTimeMillis());
    }

    /**
     * IDLE or FAILED starts a request and returns null, LOADING returns null, and LOADED returns
     * the current manager, captured before a due reload replaces nativeAd.
     */
    private NativeAdsManager refreshAd(Context context) {
        if (this.state != PopupAdState.IDLE && this.state != PopupAdState.FAILED) {
            if (this.state == PopupAdState.LOADED) {
                NativeAdsManager nativeAdObject = this.nativeAd;
                if (isRefreshDue(context)) {
                    this.state = PopupAdState.IDLE;
                    requestAd(context);
                }
                return nativeAdObject;
            }
        } else {
            requestAd(context);
        }
        return null;
    }

    private void requestAd(Context context) {
        // All four conditions must hold: a matching service package, no load running, none
        // finished, and a non-empty placement ID.
        if (ChargingVersionService.isMatchServicePkg(context) && this.state != PopupAdState.LOADED && this.state != PopupAdState.LOADING && !TextUtils.isEmpty(placementId)) {
            RecentAdListener adListener = new RecentAdListener(this, context);
            this.nativeAd = new NativeAdsManager(context, placementId, reqNum);
            this.nativeAd.setListener(adListener);
            // LOADING is set before the timeout is armed; if the load is still running after
            // 300000 ms (five minutes), the handler receives message 1001.
            this.state = PopupAdState.LOADING;
            this.nativeAd.loadAds(NativeAd.MediaCacheFlag.ALL);
            if (this.timeoutHandler != null) {
                Message message = this.timeoutHandler.obtainMessage();
                message.what = 1001;
                this.timeoutHandler.sendMessageDelayed(message, 300000);
            }
        }
    }

    /**
     * Due when no success time is stored (-1) or more than the configured minutes have passed:
     * with 20 minutes the limit is 1,200,000 ms, so a success 25 minutes ago is due and one 10
     * minutes ago is not.
     */
    private static boolean isRefreshDue(Context context) {
        long j = context.getSharedPreferences("charging_version_name", 4).getLong("pref_fb_ad_recent_suc_time", -1);
        int fBAdIntermit = ChargingVersionService.getFBAdIntermit(context);
        return j < 0 || System.currentTimeMillis() - j > ((long) (((fBAdIntermit * 60) * 1000)));
    }

    /**
     * Public twin of refreshAd with the same state handling and return values.
     */
    public final NativeAdsManager getAdIfReady(Context context) {
        if (this.state != PopupAdState.IDLE && this.state != PopupAdState.FAILED) {
            if (this.state == PopupAdState.LOADED) {
                NativeAdsManager nativeAdObject = this.nativeAd;
                if (isRefreshDue(context)) {
                    this.state = PopupAdState.IDLE;
                    requestAd(context);
                }
                return nativeAdObject;
            }
        } else {
            requestAd(context);
        }
        return null;
    }
}
