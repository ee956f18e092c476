/*
 * Builds a list of at most two suggested-app entries from ad offers, filling a caller-supplied
 * list in place. getSuggestApps fetches offers only when the charging service allows them and the
 * recent ad setting contains "our", strips offers for installed apps, shuffles what remains and
 * turns offers whose icon bitmap is ready into SuggestAppInfo entries. The three remaining helpers
 * each reset a list the same way.
 */
package com.gs8.ad;

import android.content.Context;
import android.text.TextUtils;

import com.analytics.agent.AnalyticsAgent;
import com.charging.model.AdOffer;
import com.charging.model.MobiOfferService;
import com.gs8.launcher.AppInfo;
import com.gs8.launcher.SuggestAppInfo;
import com.image.loader.ImageLoader;
import com.lib.ch.ChargingVersionService;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;

public class AdSuggestUtils {
    private static final String className = AdSuggestUtils.class.getName();
    /**
     * Returns the passed list cleared and refilled, or a new list when null, so callers must keep
     * the returned reference; with no qualifying offers the result is empty.
     */
    public static final ArrayList<AppInfo> getSuggestApps(Context context, ArrayList<AppInfo> list) {
        if(list == null) {
            list = new ArrayList<AppInfo>();
        } else {
            list.clear();
        }

        String adCtrInfo = ChargingVersionService.getRecentAdCtr(context);
        ArrayList<AdOffer> adOffers = new ArrayList<AdOffer>();
        // The random number from the service is handed to loadOffers. Offers are loaded only when
        // both checks pass; otherwise, or on a JSONException, adOffers stays the empty list
        // created above.
        int nextInt = ChargingVersionService.getAdRandomNum(context);
        if (ChargingVersionService.isOtherAllowKKAd(context) &&
                adCtrInfo.contains("our")) {
            try {
                adOffers = MobiOfferService.loadOffers(context, nextInt);
            } catch (JSONException ignored) {
            }
        }
        // Works on a copy so the removal and the shuffle never touch the list loadOffers returned;
        // a failure while removing is reported to analytics and processing continues with the copy
        // as it stands.
        ArrayList<AdOffer> adOffers2 = new ArrayList<AdOffer>();
        adOffers2.addAll(adOffers);
        try {
            ClearAdDialogActivity.removeInstalledApps(adOffers2);
        } catch (Exception e) {
            AnalyticsAgent.reportError(context, e);
        }
        Collections.shuffle(adOffers2);
        // Stops once two entries are added or the offers run out: with offers A to E where only A
        // and D have icons ready, it adds A and D and never looks at E.
        for(int loop = 0; list.size() < 2 && loop < adOffers2.size(); ++loop) {
            AdOffer myAdOfferBean = adOffers2.get(loop);
            SuggestAppInfo suggestAppInfo = new SuggestAppInfo();
            if(!TextUtils.isEmpty(myAdOfferBean.iconUrl)) {
                ImageLoader.with(context).load(myAdOfferBean.iconUrl).into(suggestAppInfo);
            }

            // Only entries with a non-null iconBitmap at this point are added; the others are
            // dropped and the loop moves on to the next offer.
            if(suggestAppInfo.iconBitmap != null) {
                suggestAppInfo.title = myAdOfferBean.title;
                // Offer types 6 and 8 get their own info types, and type 8 also carries the pid
                // head; every other type maps to 105.
                if(myAdOfferBean.offerType == 6) {
                    suggestAppInfo.infoType = 104;
                } else if(myAdOfferBean.offerType == 8) {
                    suggestAppInfo.infoType = 107;
                    suggestAppInfo.mPidHead = myAdOfferBean.pidHead;
                } else {
                    suggestAppInfo.infoType = 105;
                }

                suggestAppInfo.mOfferSource = myAdOfferBean.offerSource;
                suggestAppInfo.mPkgName = myAdOfferBean.pkgName;
                suggestAppInfo.mMarketUrl = myAdOfferBean.marketUrl;
                suggestAppInfo.mClickCallbackUrl = myAdOfferBean.clickCallbackUrl;
                // campId is stored as text through string concatenation.
                suggestAppInfo.campId = "" + myAdOfferBean.campId;
                list.add(suggestAppInfo);
            }
        }
        return list;
    }

    /**
     * Same contract as the other two list helpers: the given list emptied, or a new empty list
     * when null.
     */
    public static ArrayList<AppInfo> clearAppList(ArrayList<AppInfo> list) {
        if(list == null) {
            list = new ArrayList<AppInfo>();
        } else {
            list.clear();
        }
        return list;
    }

    public static ArrayList<AppInfo> resetAppList(ArrayList<AppInfo> list) {
        if(list == null) {
            list = new ArrayList<AppInfo>();
        } else {
            list.clear();
        }
        return list;
    }

    public static ArrayList<AppInfo> emptyAppList(ArrayList<AppInfo> list) {
        if(list == null) {
            list = new ArrayList<AppInfo>();
        } else {
            list.clear();
        }
        return list;
    }
}
