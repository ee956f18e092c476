package com.charging.model;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.charging.util.UrlOpener;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * Stand-in for the maker's offer service. Its offers are a JSON array in its own stored settings
 * (preference file "mobi_offer_config", key "offers"), none by default.
 */
public class MobiOfferService {
    private static final String TAG = "MobiOfferService";
    public static final String PREFS = "mobi_offer_config";

    /** The user's country, as the offers are asked for: the locale's. */
    public static String getCountry(Context context) {
        return context.getResources().getConfiguration().locale.getCountry();
    }

    public static boolean isOfferEnabled(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("offer_enabled", false);
    }

    /** What an offer request names: the asking app. */
    public static String getOfferParams(Context context) {
        return context.getPackageName();
    }

    /** The offers come from the stored settings, so a request only logs what it would ask for. */
    public static void requestOffers(Context context, String params) {
        Log.d(TAG, "request offers for " + params);
    }

    public static ArrayList<AdOffer> getOffers(Context context) throws JSONException {
        JSONArray array = new JSONArray(context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("offers", "[]"));
        ArrayList<AdOffer> offers = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            offers.add(AdOffer.fromJson(array.getJSONObject(i)));
        }
        return offers;
    }

    /** The first offers, at most count of them. */
    public static ArrayList<AdOffer> loadOffers(Context context, int count) throws JSONException {
        ArrayList<AdOffer> offers = getOffers(context);
        return new ArrayList<>(offers.subList(0, Math.min(Math.max(count, 0), offers.size())));
    }

    private static String withPid(String url, String pid) {
        return Uri.parse(url).buildUpon().appendQueryParameter("pid", pid).build().toString();
    }

    public static String buildClickUrl(Context context, String url, String pid) {
        return withPid(url, pid);
    }

    public static String buildTrackUrl(Context context, String url, String pid) {
        return withPid(url, pid);
    }

    public static String buildDirectUrl(Context context, String url, String pid) {
        return withPid(url, pid);
    }

    public static void recordOfferClick(Context context) {
        android.content.SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        prefs.edit().putInt("offer_clicks", prefs.getInt("offer_clicks", 0) + 1).apply();
    }

    public static void openDirectUrl(Context context, String url) {
        UrlOpener.open(context, url);
    }

    public static void reportClick(Context context, String id, String place, String packageName, String channel, String how) {
        Log.d(TAG, "click " + id + " " + place + " " + packageName + " " + channel + " " + how);
    }

    public static void sendAdEvent(Context context, String id, String place, String packageName, String channel) {
        Log.d(TAG, "show " + id + " " + place + " " + packageName + " " + channel);
    }
}
