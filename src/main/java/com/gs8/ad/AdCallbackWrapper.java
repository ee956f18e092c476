/*
 * Ad listener that keeps the AdCallback given at construction and declares no methods of its own.
 */
package com.gs8.ad;

import com.facebook.ads.AdListener;

public final class AdCallbackWrapper implements AdListener {

	private AdCallback adCallback;

	public AdCallbackWrapper(AdCallback adCallback) {
		this.adCallback = adCallback;
	}
}
