/*
 * Timeout handler for NativeAdManager. Message 1001 returns a request still LOADING to IDLE; other
 * states and other message codes are ignored.
 */
package com.gs8.ad;

import android.os.Handler;
import android.os.Message;

final class RecentAdHandler extends Handler {
	
	final NativeAdManager manager;

	RecentAdHandler(NativeAdManager manager) {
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
