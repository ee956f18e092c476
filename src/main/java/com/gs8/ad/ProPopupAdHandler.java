/*
 * Handles timeout message 1001 posted by ProPopupAdManager. A request still LOADING when it fires
 * goes back to IDLE, so requestAd will start a new one; other states are left alone.
 */
package com.gs8.ad;

import android.os.Handler;
import android.os.Message;

final class ProPopupAdHandler extends Handler {
	
	final ProPopupAdManager manager;

	ProPopupAdHandler(ProPopupAdManager manager) {
        this.manager = manager;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1001 :
			// 加载超时
			if (manager.state == PopupAdState.LOADING) {
				manager.state = PopupAdState.IDLE;
			}
			break;
		default:
			break;
		}
	}
}
