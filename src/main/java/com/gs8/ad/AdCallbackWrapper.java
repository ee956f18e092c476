package com.gs8.ad;

/**
 * Holds the callback without forwarding to it in this class.
 */
public final class AdCallbackWrapper implements com.facebook.ads.h {

	private AdCallback adCallback;

	public AdCallbackWrapper(AdCallback adCallback) {
		this.adCallback = adCallback;
	}
}
