/*
 * Handles a click on an offer item in ClearAdDialogActivity. It reads the AdOffer stored as the
 * clicked view's tag and logs the click. It then builds and opens a URL whose construction depends
 * on the offer type. Finally it reports a native click event for the activity's ad place.
 */
package com.gs8.ad;

import android.view.View;

import com.charging.model.AdOffer;
import com.charging.model.MobiOfferService;
import com.charging.util.ChargingStats;
import com.charging.util.UrlOpener;

final class AdItemClickListener implements View.OnClickListener {
    final ClearAdDialogActivity activity;

    AdItemClickListener(ClearAdDialogActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onClick(View view) {
        // The clicked view must carry an AdOffer tag; without one, offer is null and the
        // offer.name access below throws.
        AdOffer offer = (AdOffer)view.getTag();
        ChargingStats.onEvent(this.activity, "kkad_user_click", offer.name);
        // Types 6 and 8 both record the click and open the built URL through UrlOpener. Any other
        // type opens a direct URL and reports the click together with the offer's package name and
        // channel.
        if (offer.type == 6) {
            String url = MobiOfferService.buildClickUrl(this.activity, offer.clickUrl, "ypidgs8b");
            new StringBuilder().append(offer.id);
            MobiOfferService.recordOfferClick(this.activity);
            UrlOpener.open(this.activity, url);
        } else if (offer.type == 8) {
            new StringBuilder().append(offer.name).append("pidgs8b");
            String url = MobiOfferService.buildTrackUrl(this.activity.getApplicationContext(), offer.clickUrl, "pidgs8b");
            new StringBuilder().append(offer.id);
            MobiOfferService.recordOfferClick(this.activity);
            UrlOpener.open(this.activity, url);
        } else {
            String url = MobiOfferService.buildDirectUrl(this.activity, offer.clickUrl, "mpidgs8b");
            MobiOfferService.openDirectUrl(this.activity.getApplicationContext(), url);
            MobiOfferService.reportClick(this.activity, "" + offer.id, "boost", offer.packageName, offer.channel, "manual_direct_url");
        }

        // Sent after every branch, tagged as our own native offer with the activity's place.
        AdEventData eventData = new AdEventData();
        eventData.adSource = "our";
        eventData.adType = "native";
        eventData.placeName = this.activity.adPlace;
        eventData.adFlavor = "oreo_s8";
        eventData.eventAction = "click";
        AdStatistics.sendOfferStatistics(this.activity.getApplicationContext(), eventData);
    }
}
