/*
 * Handles the five-minute timeout message that ChargingPopupAdManager posts after starting a load,
 * moving a manager still in LOADING back to IDLE so a later getAd or requestAd can start over.
 */
package com.gs8.ad;

import android.os.Handler;
import android.os.Message;

final class PopupTimeoutHandler extends Handler {
    final ChargingPopupAdManager manager;

    PopupTimeoutHandler(ChargingPopupAdManager manager) {
        this.manager = manager;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        // Only code 1001 is acted on, and a state of LOADED, FAILED or IDLE is left as it is.
        switch (message.what) {
            case 1001:
                if (this.manager.state == PopupAdState.LOADING) {
                    String tag = ChargingPopupAdManager.TAG;
                    this.manager.state = PopupAdState.IDLE;
                    return;
                }
                return;
            default:
                return;
        }
    }
}
