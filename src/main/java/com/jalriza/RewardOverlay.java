/*
 * Runs one shared overlay that offers a rewarded video in exchange for unlocking a theme. The
 * constructor inflates the views, registers itself as the SDK listener and starts a load. attachTo
 * places the overlay in a host, show reveals it, and the click listeners call back into its
 * package-visible fields and methods. An int state (idle, failed, loading, ready) plus pendingShow
 * and adClosed tie the SDK callbacks to the views, so a load that finishes while the user waits
 * plays at once. A granted reward is written to shared preferences and broadcast.
 */
package com.jalriza;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.charging.stats.EventLogger;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.gs8.ad.AdEventData;
import com.gs8.ad.AdStatistics;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.lib.ch.ChargingVersionService;

/**
 * Controller for the reward video ad overlay visible on theme store.
 */
public final class RewardOverlay implements RewardedVideoAdListener {

    /**
     * Created by the first getInstance call and not cleared by release, so later calls reuse the
     * same views and ad object.
     */
    private static RewardOverlay instance;
    /**
     * Guards the detach step in attachTo.
     */
    private static final Object lock = new Object();

    /**
     * Only this inner view, found by id inside the inflated layout, is moved between hosts by
     * attachTo.
     */
    private final ViewGroup rootView;
    final ViewGroup contentGroup;
    final View noAdView;
    private final View extraView;
    private final ImageView iconView;
    final View closeView;
    private final View bonusView;
    RewardedVideoAd rewardedAd;
    /**
     * Holds the application context, so the singleton keeps no reference to the Context passed to
     * getInstance.
     */
    Context appContext;
    /**
     * True when the user asked to play before an ad was loaded, so that onRewardedVideoAdLoaded
     * plays it; attachTo and release clear it.
     */
    boolean pendingShow;
    /**
     * Set by onRewardedVideoAdClosed and cleared by a play tap; while it is true, a finished load
     * does not auto-play.
     */
    boolean adClosed;

    // Shown when no ad could be loaded
    private TextView statusText;

    /**
     * Load states: idle means no request is tracked, loading means one is out, ready means an ad
     * arrived, and failed means the request failed or no unit id is configured.
     */
    static int stateIdle = 0;
    static int stateFailed = 1;
    static int stateLoading = 2;
    private static int stateReady = 3;
    int state = stateIdle;

    /**
     * Cleared only by clearRewarded; while it is true, onRewardedVideoAdClosed does not request a
     * new ad.
     */
    private boolean rewarded;  // Set once the user has earned the reward

    /**
     * Sent as placeName in the show and click statistics.
     */
    private String placement = "theme_download";
    /**
     * Sent as adFlavor; the show event from the constructor always carries its initial value
     * because no caller can set it earlier.
     */
    public String source = "";

    public VisibilityListener visibilityListener;

    /**
     * Only the first call's context is used; contexts passed later are ignored.
     */
    public static RewardOverlay getInstance(final Context context) {
        if (instance == null) {
            instance = new RewardOverlay(context);
        }
        return instance;
    }

    /**
     * The SDK listener is set before loadRewardedAd so that load callbacks reach this object. The
     * show statistic is sent once per instance, not on each show().
     */
    private RewardOverlay(final Context context) {
        appContext = context.getApplicationContext();
        LayoutInflater inflater = LayoutInflater.from(appContext);
        this.rootView = (ViewGroup) ((ViewGroup) inflater.inflate(R.layout.a, null)).findViewById(R.id.h);

        contentGroup = (ViewGroup) rootView.findViewById(R.id.b);
        noAdView = rootView.findViewById(R.id.c);
        extraView = rootView.findViewById(R.id.f);
        rewardedAd = MobileAds.getRewardedVideoAdInstance(appContext);
        rewardedAd.setRewardedVideoAdListener(this);
        bonusView = rootView.findViewById(R.id.d);
        iconView = (ImageView) rootView.findViewById(R.id.g);
        closeView = rootView.findViewById(R.id.a);
        rootView.setOnClickListener(new ToggleClickListener(this));
        closeView.setOnClickListener(new HideClickListener(this));

        loadRewardedAd();

        bonusView.setOnClickListener(new PlayClickListener(this));

        AdEventData ve = new AdEventData();
        ve.adSource = "admob";
        ve.adType = "video";
        ve.placeName = placement;
        ve.adFlavor = source;
        ve.eventAction = "show";
        AdStatistics.sendOfferStatistics(contentGroup.getContext(), ve);
        EventLogger.log(appContext, "admob_incent_show_position_para", "theme");
    }

    /**
     * The flag lives in store_pref_file under unlock_theme and is written synchronously with
     * commit; lockTheme writes false to the same key, and isThemeUnlocked returns false when the
     * key is absent.
     */
    public static void unlockTheme(final Context context) {
        SharedPreferences prefs = context.getSharedPreferences("store_pref_file", Context.MODE_MULTI_PROCESS);
        String key = "unlock_theme";
        prefs.edit().putBoolean(key, true).commit();
    }

    public static void lockTheme(final Context context) {
        SharedPreferences prefs = context.getSharedPreferences("store_pref_file", Context.MODE_MULTI_PROCESS);
        String key = "unlock_theme";
        prefs.edit().putBoolean(key, false).commit();
    }

    public static boolean isThemeUnlocked(final Context context) {
        SharedPreferences prefs = context.getSharedPreferences("store_pref_file", Context.MODE_MULTI_PROCESS);
        String key = "unlock_theme";
        return prefs.getBoolean(key, false);
    }

    /**
     * Destroys the ad and drops the visibility listener and any pending play, swallowing
     * exceptions; the static instance stays set.
     */
    public static void release() {
        if (instance != null) {
            try {
                instance.pendingShow = false;
                instance.visibilityListener = null;
                instance.rewardedAd.destroy(instance.appContext);
            } catch (Exception e) { }
        }
    }

    /**
     * Does nothing when an ad is already loaded. Otherwise it initializes the SDK when an app id
     * is configured and requests the theme reward unit. Without a unit id it goes straight to
     * showStatusText, which sets failed, so the state becomes loading only when a request is
     * really sent.
     */
    final void loadRewardedAd() {
        if (!rewardedAd.isLoaded()) {
            final String appId = ChargingVersionService.getAdMobAppid(appContext);
            if (!TextUtils.isEmpty(appId)) {
                MobileAds.initialize(appContext, appId);
            }

            String rewardId = ChargingVersionService.getThemeAdmobReward(appContext);
            if (!TextUtils.isEmpty(rewardId)) {
                state = stateLoading;
                AdRequest.Builder builder = new AdRequest.Builder();
                Bundle extra = new Bundle();
                extra.putBoolean("_noRefresh", true);
                AdRequest adRequest = builder
                        .addNetworkExtrasBundle(AdMobAdapter.class, extra)
                        .build();
                rewardedAd.loadAd(rewardId, adRequest);
            } else {
                showStatusText();
            }
        }
    }

    /**
     * Hides the overlay before playback. If the ad is no longer loaded, the overlay is still
     * hidden, but nothing plays and no click statistic is sent.
     */
    final void showRewardedAd() {
        toggleVisibility();
        if (rewardedAd.isLoaded()) {
            rewardedAd.show();
            AdEventData ve = new AdEventData();
            ve.adSource = "admob";
            ve.adType = "video";
            ve.placeName = placement;
            ve.adFlavor = source;
            ve.eventAction = "click";
            AdStatistics.sendOfferStatistics(contentGroup.getContext(), ve);
            EventLogger.log(appContext, "admob_incent_begin_play_video_position_para", "theme");
        }
    }

    /**
     * Inflates the status text once, as the first child of contentGroup, and leaves it visible
     * only if a play is pending. If the loading view is showing because the user is waiting,
     * everything else is hidden, including the close icon, and only the status text remains. The
     * method always ends in failed, which makes the next play tap request again.
     */
    private void showStatusText() {
        if (statusText == null) {
            LayoutInflater inflater = LayoutInflater.from(appContext);
            statusText = (TextView) inflater.inflate(R.layout.reward_status, contentGroup, false);
            contentGroup.addView(statusText, 0);
            if (!pendingShow) {
                statusText.setVisibility(View.GONE);
            }
        }

        if (noAdView.getVisibility() == View.VISIBLE) {
            statusText.setVisibility(View.VISIBLE);
            contentGroup.setVisibility(View.VISIBLE);
            noAdView.setVisibility(View.GONE);
            iconView.setVisibility(View.GONE);
            bonusView.setVisibility(View.GONE);
            extraView.setVisibility(View.GONE);
            closeView.setVisibility(View.GONE);
        }
        state = stateFailed;
    }

    public final void attachTo(ViewGroup target) {
        // Re-attaching resets to idle unless a load is in flight, so the next show() reloads and
        // resets the views.
        if (rootView.getParent() != null) {
            synchronized(lock) {
                // The parent is read again inside the lock because it may have changed since the
                // unsynchronized check.
                if (rootView != null && rootView.getParent() != null) {
                    ViewGroup currentParent = (ViewGroup) rootView.getParent();
                    currentParent.removeView(rootView);
                    // A load still in flight stays so, and show() asks for no second ad.
                    if (state != stateLoading) {
                        state = stateIdle;
                    }
                    pendingShow = false;
                }
            }
        }
        target.addView(rootView);
        rootView.bringToFront();
        // Cleared again for a first attach, where the detach branch did not run.
        pendingShow = false;
    }

    /**
     * Only ever hides. A visible overlay becomes GONE, listeners hear true and true is returned.
     * An already hidden overlay stays hidden, listeners hear false and false is returned.
     */
    public final boolean toggleVisibility() {
        boolean hidden = true;
        if (rootView.getVisibility() != View.GONE) {
            rootView.setVisibility(View.GONE);
            if (visibilityListener != null) {
                visibilityListener.onVisibilityChanged(true);
            }
        } else {
            if (visibilityListener != null) {
                visibilityListener.onVisibilityChanged(false);
            }
            hidden = false;
        }
        return hidden;
    }

    /**
     * Reveals the overlay. From idle it starts a load and shows the full offer, and from ready it
     * shows the full offer. In loading or failed the child views keep their current visibility,
     * such as the loading view or the status text.
     */
    public final void show() {
        rootView.setVisibility(View.VISIBLE);
        if (state == stateIdle) {
            loadRewardedAd();
            noAdView.setVisibility(View.GONE);
            contentGroup.setVisibility(View.VISIBLE);
            iconView.setVisibility(View.VISIBLE);
            bonusView.setVisibility(View.VISIBLE);
            extraView.setVisibility(View.VISIBLE);
            closeView.setVisibility(View.VISIBLE);
            if (statusText != null) {
                statusText.setVisibility(View.GONE);
            }
        } else if (state == stateReady) {
            noAdView.setVisibility(View.GONE);
            contentGroup.setVisibility(View.VISIBLE);
            iconView.setVisibility(View.VISIBLE);
            bonusView.setVisibility(View.VISIBLE);
            extraView.setVisibility(View.VISIBLE);
            closeView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * resume and pause forward to the SDK only while an ad is loaded.
     */
    public final void resume() {
        if (rewardedAd.isLoaded()) {
            rewardedAd.resume(appContext);
        }
    }

    public final void pause() {
        if (rewardedAd.isLoaded()) {
            rewardedAd.pause(appContext);
        }
    }

    /**
     * Must be called for a later close to trigger a reload, because onRewardedVideoAdClosed skips
     * reloading while rewarded is true.
     */
    public final void clearRewarded() {
        rewarded = false;
    }

    public final boolean isRewarded() {
        return rewarded;
    }

    /**
     * Sets the flag, unlocks the theme and broadcasts an intent whose action is the package name
     * plus a suffix; for package a.b the action is a.b_action_admob_reward. Then it hides the
     * overlay and returns to idle.
     */
    @Override
    public final void onRewarded(RewardItem reward) {
        rewarded = true;

        // Unlock theme
        unlockTheme(appContext);

        EventLogger.log(appContext, "admob_incent_call_back_position_para", "theme");

        Intent intent = new Intent(appContext.getPackageName() + "_action_admob_reward");
        appContext.sendBroadcast(intent);

        toggleVisibility();
        state = stateIdle;
    }

    @Override
    public final void onRewardedVideoAdClosed() {
        // Returns to idle. Without a reward, the loading view is shown and a new ad is requested
        // by the same steps as loadRewardedAd minus the loaded check, with the state left idle
        // during that request; a missing unit id shows the status text instead.
        state = stateIdle;
        if (!rewarded) {
            contentGroup.setVisibility(View.GONE);
            noAdView.setVisibility(View.VISIBLE);
            // load a new ad
            final String appId = ChargingVersionService.getAdMobAppid(appContext);
            if (!TextUtils.isEmpty(appId)) {
                MobileAds.initialize(appContext, appId);
            }

            String rewardId = ChargingVersionService.getThemeAdmobReward(appContext);
            if (!TextUtils.isEmpty(rewardId)) {
                AdRequest.Builder builder = new AdRequest.Builder();
                Bundle extra = new Bundle();
                extra.putBoolean("_noRefresh", true);
                AdRequest adRequest = builder
                        .addNetworkExtrasBundle(AdMobAdapter.class, extra)
                        .build();
                rewardedAd.loadAd(rewardId, adRequest);
            } else {
                showStatusText();
            }
        }
        // Set last, so the next load does not auto-play until the user taps play again.
        adClosed = true;
    }

    @Override
    public final void onRewardedVideoAdFailedToLoad(int errorCode) {
        // Logs the failure and switches to the status text and the failed state; errorCode is not
        // used.
        EventLogger.log(appContext, "admob_incent_video_ad_request_para", "fail");
        showStatusText();
    }

    /**
     * The remaining SDK callbacks need no handling here.
     */
    @Override
    public final void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public final void onRewardedVideoAdLoaded() {
        // The ad plays at once only if the user tapped play while waiting and has not closed an ad
        // since that tap.
        state = stateReady;
        if (!adClosed) {
            if (pendingShow) {
                showRewardedAd();
            }
        }
        EventLogger.log(appContext, "admob_incent_video_ad_request_para", "succ");
    }

    @Override
    public final void onRewardedVideoAdOpened() {
    }

    @Override
    public final void onRewardedVideoCompleted() {
    }

    @Override
    public final void onRewardedVideoStarted() {
    }

}
