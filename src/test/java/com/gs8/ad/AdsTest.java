/*
 * Drives the ad screens, ad managers and statistics calls under Robolectric. Each case is set up
 * by writing keys through config into the preferences file named by ChargingVersionService.PREFS,
 * then checked through started intents, view visibility and stored preferences. Ad loading
 * finishes later on the main looper, so most tests run idle between a trigger and its check.
 * Managers are reached through getInstance, so an ad loaded by one call in a test is the one a
 * later call in that test shows. One test clears RewardOverlay's static instance by reflection so
 * that it starts from a new overlay.
 */
package com.gs8.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.android.gms.ads.AdView;
import com.gs8.ad.billing.PrimeActivity;
import com.gs8.ad.billing.SubscriptionStatus;
import com.gs8.launcher.AppInfo;
import com.gs8.launcher.SuggestAppInfo;
import com.lib.ch.ChargingVersionService;
import com.welrovan.s8.galaxys.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Every preference the tests write lands in this application's private storage, which the code
     * under test reads through the same context.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Picks putBoolean or putInt by the value's runtime type and putString for anything else, so
     * another type such as a Long fails the String cast with ClassCastException. commit writes
     * synchronously, so the value is stored before the code under test reads it.
     */
    private void config(String key, Object value) {
        android.content.SharedPreferences.Editor editor = app.getSharedPreferences(ChargingVersionService.PREFS, Context.MODE_PRIVATE).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            editor.putString(key, (String) value);
        }
        editor.commit();
    }

    /**
     * Runs the main looper's pending tasks twenty times with a 10 ms sleep between rounds, about
     * 200 ms in all. This gives work on other threads time to post its callbacks back to the main
     * looper before the test checks the results.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void upsellOffersPrimeAndClosesByItselfWithoutAVideo() {
        // start must put the place into extra_ad_place. The activity is then built from that same
        // intent, so it runs with exactly what start wrote.
        MyIncentiveActivity.start(app, "setting", "oreo_s8");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("setting", intent.getStringExtra("extra_ad_place"));
        MyIncentiveActivity activity = Robolectric.buildActivity(MyIncentiveActivity.class, intent).setup().get();

        // The open button must start PrimeActivity.
        activity.findViewById(R.id.reward_open).performClick();
        assertEquals(PrimeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // With no video loaded, tapping prime must show the result view and hide the button. After
        // six seconds of looper time the activity must be finishing, so it closes on a timer with
        // no tap.
        activity.findViewById(R.id.reward_prime).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.reward_result).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.reward_prime).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rewardedVideoPlaysButNeverRewards() {
        // A unit id stored under getThemeAdmobReward must let RewardedAdHelper have an ad ready
        // once the looper has run.
        config("getThemeAdmobReward", "reward-unit");
        MyIncentiveActivity activity = Robolectric.buildActivity(MyIncentiveActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(com.jalriza.RewardedAdHelper.getInstance(activity).isAdReady());

        // Tapping prime must use the ready ad up, yet AppUtil.isPrimeUser stays false, so playing
        // the video grants nothing.
        activity.findViewById(R.id.reward_prime).performClick();
        assertFalse(com.jalriza.RewardedAdHelper.getInstance(activity).isAdReady());
        assertFalse(com.gs8.launcher.util.AppUtil.isPrimeUser(activity));
    }

    @Test
    public void themeVideoTappedWithoutAnAdPlaysOnceOneLoads() throws Exception {
        // RewardOverlay keeps a static instance. Clearing it makes getInstance build a new overlay
        // for this test's host instead of reusing one from an earlier test.
        java.lang.reflect.Field instance = com.jalriza.RewardOverlay.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        android.widget.FrameLayout host = new android.widget.FrameLayout(app);
        com.jalriza.RewardOverlay.getInstance(app).attachTo(host);
        idle();
        // The unit id is stored only after the overlay is attached and has idled, and the tap on
        // view d follows it. The check is that the overlay's first child ends up gone.
        config("getThemeAdmobReward", "reward-unit");
        host.findViewById(R.id.d).performClick();
        idle();
        assertEquals(View.GONE, host.getChildAt(0).getVisibility());
    }

    @Test
    public void cleanResultShowsFreedMemoryAndPopupWithoutAdsCloses() throws Exception {
        // preload starts the popup later, so the loop runs idle up to 200 times, each about 200
        // ms, until a started activity appears. If none appears, intent stays null and the test
        // fails at the next line.
        ClearAdDialogActivity.preload(app);
        Intent intent = null;
        for (int i = 0; i < 200 && intent == null; i++) {
            idle();
            intent = shadowOf(app).getNextStartedActivity();
        }
        // The preloaded intent must carry extra_charging_ad true. With no ad settings stored, the
        // popup built from it finishes at once but has still set its message text from the intent.
        assertTrue(intent.getBooleanExtra("extra_charging_ad", false));
        ClearAdDialogActivity popup = Robolectric.buildActivity(ClearAdDialogActivity.class, intent).setup().get();
        assertTrue(popup.isFinishing());
        assertEquals(intent.getStringExtra("message"),
                ((android.widget.TextView) popup.findViewById(R.id.clean_circle_message)).getText().toString());

        // Without that extra, the same intent opens the plain result screen, which stays open and
        // hides its close button.
        intent.removeExtra("extra_charging_ad");
        ClearAdDialogActivity result = Robolectric.buildActivity(ClearAdDialogActivity.class, intent).setup().get();
        assertFalse(result.isFinishing());
        assertEquals(intent.getStringExtra("message"),
                ((android.widget.TextView) result.findViewById(R.id.clean_circle_message)).getText().toString());
        assertEquals(View.GONE, result.findViewById(R.id.close).getVisibility());

        // Allowing the ad, storing the our_fb order and storing one offer whose imageUrl is a path
        // in the cache directory must make the popup stay open. Its container's first child must
        // then be a NativeAdView.
        config("isChargingAllowKKAd", true);
        config("getPopupAdCtr", "our_fb");
        app.getSharedPreferences("mobi_offer_config", Context.MODE_PRIVATE).edit().putString("offers",
                "[{\"title\":\"Game\",\"packageName\":\"com.example.game\",\"imageUrl\":\"" + app.getCacheDir() + "/offer.png\"}]").commit();
        ClearAdDialogActivity offer = Robolectric.buildActivity(ClearAdDialogActivity.class,
                intent.putExtra("extra_charging_ad", true)).setup().get();
        assertFalse(offer.isFinishing());
        assertTrue(((ViewGroup) offer.findViewById(R.id.container)).getChildAt(0) instanceof NativeAdView);
    }

    @Test
    public void storedAdIdsShowThePlainBannerUntilClosedButNotForPrime() throws Exception {
        // An app id and a popup unit id must let BannerAdManager have a banner ready after idle.
        config("getAdMobAppid", "app");
        config("getAdMobPopupPid", "popup-unit");
        BannerAdManager.getInstance().refreshBanner(app);
        idle();
        assertTrue(BannerAdManager.getInstance().isBannerReady());

        // Launching with place setting must show that banner as an AdView in the container, and
        // the close button must finish the dialog.
        ClearAdDialogActivity.launch(app, "setting");
        Intent intent = shadowOf(app).getNextStartedActivity();
        ClearAdDialogActivity dialog = Robolectric.buildActivity(ClearAdDialogActivity.class, intent).setup().get();
        assertFalse(dialog.isFinishing());
        assertTrue(((ViewGroup) dialog.findViewById(R.id.container)).getChildAt(0) instanceof AdView);
        dialog.findViewById(R.id.close).performClick();
        assertTrue(dialog.isFinishing());

        // Once SubscriptionStatus records a prime purchase and the banner is refreshed, a dialog
        // built from the same intent must finish at once.
        SubscriptionStatus.setPrimePurchased(app);
        BannerAdManager.getInstance().refreshBanner(app);
        idle();
        assertTrue(Robolectric.buildActivity(ClearAdDialogActivity.class, intent).setup().get().isFinishing());
    }

    @Test
    public void proPopupShowsThePlainNativeAdAndCountsItsClick() throws Exception {
        // isMatchServicePkg, a unit id, a request count of 1 and the fb_our order are stored
        // first. ProPopupAdManager.getInstance is then called only so that it starts loading
        // before the dialog asks for an ad.
        config("isMatchServicePkg", true);
        config("getFBProPopupPid", "fb-unit");
        config("getFBAdReqNum", 1);
        config("getPopupAdCtr", "fb_our");
        ProPopupAdManager.getInstance(app);
        idle();

        ClearAdDialogActivity.launch(app, "sidebar");
        ClearAdDialogActivity dialog = Robolectric.buildActivity(ClearAdDialogActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // The card's title must read Ad, and tapping its action button must record
        // last_popup_ad_click in the charging preferences.
        NativeAdView card = (NativeAdView) ((ViewGroup) dialog.findViewById(R.id.container)).getChildAt(0);
        assertEquals("Ad", ((android.widget.TextView) card.findViewById(R.id.fb_ad_title)).getText().toString());
        card.findViewById(R.id.fb_ad_action_call).performClick();
        assertTrue(app.getSharedPreferences(ChargingVersionService.PREFS, Context.MODE_PRIVATE).contains("last_popup_ad_click"));
    }

    @Test
    public void interstitialLoadsFirstAndShowsOnALaterCall() throws Exception {
        InterstitialAdManager manager = InterstitialAdManager.getInstance(app);
        // With no ids stored, showAd returns false. Storing ids does not make an ad ready at once,
        // so the next call also returns false; only after idle does the third call return true.
        assertFalse(manager.showAd(app, "drawer"));
        config("getAdMobAppid", "app");
        config("getAdMobCPPid", "cp-unit");
        assertFalse(manager.showAd(app, "drawer"));
        idle();
        assertTrue(manager.showAd(app, "drawer"));
    }

    @Test
    public void statisticsReachTheStatsHostWithPlaceActionAndProduct() throws Exception {
        try (StubServer server = new StubServer()) {
            // The stats host is read from stat_host in pref_astatis, so pointing it at the local
            // server routes the request there. The request must carry the place, action and flavor
            // as ad_placement, ad_action and product_name.
            app.getSharedPreferences("pref_astatis", Context.MODE_PRIVATE).edit().putString("stat_host", server.url()).commit();
            config("isSendAdStatistic", true);
            AdEventData data = new AdEventData();
            data.adSource = "admob";
            data.placeName = "setting";
            data.eventAction = "click";
            data.adFlavor = "oreo_s8";
            AdStatistics.sendOfferStatistics(app, data);
            String request = server.takeRequest(5000);
            assertTrue(request, request.contains("ad_placement=setting") && request.contains("ad_action=click")
                    && request.contains("product_name=oreo_s8"));

            // In sample mode the first send must store a sample_send_user decision. A request is
            // sent only when that decision is true, so the server is drained only then, which
            // keeps the next takeRequest from reading it.
            config("getOurStatisticsFullOrSample", "sample");
            AdStatistics.sendOfferStatistics(app, data);
            assertTrue(app.getSharedPreferences("pref_astatis", Context.MODE_PRIVATE).contains("sample_send_user"));
            if (app.getSharedPreferences("pref_astatis", Context.MODE_PRIVATE).getBoolean("sample_send_user", false)) {
                server.takeRequest(5000);
            }

            // Forcing sample_send_user to true makes the run stats send. With false passed, the
            // request must carry just_service_upload_f=0.
            app.getSharedPreferences("pref_astatis", Context.MODE_PRIVATE).edit().putBoolean("sample_send_user", true).commit();
            AdStatistics.sendLauncherRunStats(app, false);
            assertTrue(server.takeRequest(5000).contains("just_service_upload_f=0"));
        }
    }

    @Test
    public void suggestedAppsComeFromStoredOffersWithTheirIcons() throws Exception {
        // Writes a real 8 by 8 PNG into the cache, so the first offer's iconUrl names a file that
        // decodes. The second offer has no iconUrl.
        File icon = new File(app.getCacheDir(), "offer.png");
        try (FileOutputStream out = new FileOutputStream(icon)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        config("isOtherAllowKKAd", true);
        config("getRecentAdCtr", "our_fb");
        config("getAdRandomNum", 3);
        app.getSharedPreferences("mobi_offer_config", Context.MODE_PRIVATE).edit().putString("offers",
                "[{\"title\":\"Game\",\"type\":6,\"packageName\":\"com.example.game\",\"iconUrl\":\"" + icon.getPath() + "\"},"
                        + "{\"title\":\"No icon\",\"type\":8,\"packageName\":\"com.example.none\"}]").commit();

        // With getAdRandomNum at 3 and two stored offers, only the offer with an icon comes back.
        // It returns as a SuggestAppInfo with infoType 104 and a non-null iconBitmap, and the
        // offer without an icon is dropped.
        ArrayList<AppInfo> apps = AdSuggestUtils.getSuggestApps(app, null);

        assertEquals(1, apps.size());
        assertEquals("Game", apps.get(0).title);
        assertEquals(104, ((SuggestAppInfo) apps.get(0)).infoType);
        assertNotNull(apps.get(0).iconBitmap);
    }

    @Test
    public void newsPageOpensTheUrlItIsGiven() {
        // The activity must load exactly the url_name extra. Robolectric's WebView shadow records
        // the last loaded URL, so the check needs no page behind the loopback address.
        Intent intent = new Intent(app, WebviewActivity.class).putExtra("url_name", "http://127.0.0.1/news");
        WebviewActivity activity = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
        assertEquals("http://127.0.0.1/news", shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
