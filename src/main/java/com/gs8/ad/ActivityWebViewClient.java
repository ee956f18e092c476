/*
 * Handles WebView callbacks for WebviewActivity. When a page finishes on the main thread, it
 * removes the activity's loading bar once. Page finishes that pass the first-page flag log an
 * analytics event. The other overrides only defer to the base class.
 */
package com.gs8.ad;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.analytics.agent.AnalyticsAgent;

final class ActivityWebViewClient extends WebViewClient {

	/**
	 * Hosting activity; its progressBar and firstPageLoad fields are read and changed here, so
	 * both classes share that state.
	 */
	final WebviewActivity activity;

	ActivityWebViewClient(WebviewActivity activity) {
		super();

		this.activity = activity;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {

		super.onPageFinished(view, url);

		if (activity.progressBar != null) {

			// The bar is only touched on the main looper's thread, because views may not be
			// changed from other threads.
			if (activity.getMainLooper().getThread() == Thread.currentThread()) {

				activity.progressBar.setVisibility(View.GONE);
				ViewGroup parent = (ViewGroup) activity.progressBar.getParent();
				if (null != parent) {
					parent.removeView(activity.progressBar);
					// Nulling the field makes later finishes skip this block, and this call
					// returns before the flag check below.
					activity.progressBar = null;
					return;
				}
			}
		}

		// The first finish that reaches this check only clears the flag; each later finish logs
		// the event.
		if (activity.firstPageLoad) {
			activity.firstPageLoad = false;
		} else {
			AnalyticsAgent.onEvent(activity.getApplicationContext(), "new_news_inside_click_jump");
		}
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {

		super.onPageStarted(view, url, favicon);
	}

	@Override
	public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

		super.onReceivedSslError(view, handler, error);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {

		return super.shouldOverrideUrlLoading(view, url);
	}
}
