/*
 * Sends one GET request built by UrlUtil.buildUrl from a URL and a Bundle; AdStatistics uses it
 * for retention stats. On a 200 reply it stores the given time under last_upload_ad_times, which
 * restarts the 24-hour throttle. A non-200 code or any exception is reported as an event instead,
 * and the time is left unchanged so the next call tries again.
 */
package com.gs8.ad;

import android.content.Context;
import android.os.Bundle;

import com.charging.util.EventUtil;
import com.gs8.launcher.LauncherApplication;
import com.gs8.launcher.util.UrlUtil;
import com.welrovan.theme.store.util.IoUtils;
import com.liblauncher.prefs.PrefsUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;

final class AdUploadTask implements Runnable {

	final String url;

	final Bundle params;

	final Context context;

	/**
	 * Time the send was decided, saved only on success.
	 */
	final long time;

	AdUploadTask(String url, Bundle params, Context context, long time) {

		this.url = url;
		this.params = params;
		this.context = context;
		this.time = time;
	}

	@Override
	public final void run() {

		try {

			HttpURLConnection conn = (HttpURLConnection) UrlUtil.buildUrl(url, params).openConnection();

			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			// These two headers ask any cache on the way not to serve a stored reply.
			conn.addRequestProperty("Cache-Control", "no-cache,max-age=0");
			conn.addRequestProperty("Pragma", "no-cache");
			conn.setRequestMethod("GET");
			conn.connect();

			InputStream is = null;

			try {

				int code = conn.getResponseCode();
				if (code != 200) {

					EventUtil.onEvent(LauncherApplication.getContext(), "ad_our_static_connect_server_err_code_para", String.valueOf(code));
				} else {
					is = conn.getInputStream();

					PrefsUtil.getInstance(context).putLong("pref_astatis", "last_upload_ad_times", time);
				}
			} finally {

				// Closed in finally; is stays null on a non-200 reply, so that case is also
				// covered.
				IoUtils.closeQuietly(is);
			}
		} catch (Exception e) {

			EventUtil.onEvent(LauncherApplication.getContext(), "ad_our_static_connect_server_err_code_para", e.getMessage());
		}
	}
}
