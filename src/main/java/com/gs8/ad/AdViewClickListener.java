/*
 * Handles a click on any part of a native ad shown by ClearAdDialogActivity. It maps the clicked
 * view id to a part name for analytics. Then, depending on which kind of popup the activity shows,
 * it asks the matching ad manager for the next ad and reports the click under that popup's label.
 * It ends by sending a native click event tagged with source fb and the activity's ad place.
 * onlyAd is checked before chargingAd, so onlyAd wins when both are set.
 */
package com.gs8.ad;

import android.text.TextUtils;
import android.view.View;

import com.charging.ad.BoostAdManager;
import com.charging.model.MobiOfferService;
import com.gs8.launcher.util.MobclickAgentEvent;
import com.welrovan.s8.galaxys.launcher.R;
import com.lib.ch.ChargingVersionService;

final class AdViewClickListener implements View.OnClickListener {
    final ClearAdDialogActivity activity;

    AdViewClickListener(ClearAdDialogActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onClick(View view) {
        String clickedPart = "unknown";
        // Ids outside this list are reported as unknown; both call-to-action buttons share the cta
        // label.
        switch(view.getId()) {
            case R.id.fb_detail_icon:
                clickedPart = "logo";
                break;
            case R.id.fb_ad_title:
                clickedPart = "title";
                break;
            case R.id.fb_ad_summary_textview:
                clickedPart = "desc";
                break;
            case R.id.fb_ad_action_call:
            case R.id.fb_ad_action_call_small:
                clickedPart = "cta";
                break;
            case R.id.cover_image:
                clickedPart = "bigpic";
                break;
            case R.id.fb_ad_summary_textview_1:
                clickedPart = "desc1";
                break;
            case R.id.fb_ad_summary_textview_2:
                clickedPart = "desc2";
        }

        MobclickAgentEvent.onEvent(this.activity.getApplicationContext(), "new_pop_fb_click_view_para", clickedPart);
        MobclickAgentEvent.onEvent(this.activity.getApplicationContext(), "new_pop_ad_click_channel_para", "fb");
        // Popup-only ads preload the next popup ad and save the click through
        // ChargingVersionService. The place is reported only when the activity has a non-empty
        // one.
        if (this.activity.onlyAd) {
            ProPopupAdManager.getInstance(this.activity.getApplicationContext()).preloadAd(this.activity.getApplicationContext());
            ChargingVersionService.savePopupAdClick(this.activity.getApplicationContext());
            if (!TextUtils.isEmpty(this.activity.adPlace)) {
                MobclickAgentEvent.onEvent(this.activity.getApplicationContext(), "new_pop_fb_click_place_para", this.activity.adPlace);
            }

            MobiOfferService.reportClick(this.activity.getApplicationContext(), "", "pro_popup", "", "fb", "fb_sdk_click");
        } else if (this.activity.chargingAd) {
            ChargingPopupAdManager.getInstance(this.activity.getApplicationContext()).requestAd(this.activity.getApplicationContext());
            MobclickAgentEvent.onEvent(this.activity.getApplicationContext(), "new_pop_fb_click_place_para", "enter_launcher");
            MobiOfferService.reportClick(this.activity.getApplicationContext(), "", "charging_popup", "", "fb", "fb_sdk_click");
        } else {
            BoostAdManager.getInstance(this.activity.getApplicationContext()).loadAd();
            MobclickAgentEvent.onEvent(this.activity.getApplicationContext(), "new_pop_fb_click_place_para", "boost");
            MobiOfferService.reportClick(this.activity.getApplicationContext(), "", "boost", "", "fb", "fb_sdk_click");
        }

        AdEventData eventData = new AdEventData();
        eventData.adSource = "fb";
        eventData.eventAction = "click";
        eventData.placeName = this.activity.adPlace;
        eventData.adType = "native";
        eventData.adFlavor = "oreo_s8";
        AdStatistics.sendOfferStatistics(this.activity.getApplicationContext(), eventData);
    }
}
