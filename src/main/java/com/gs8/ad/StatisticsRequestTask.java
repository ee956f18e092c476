/*
 * Sends one GET request built by UrlUtil.buildUrl from a URL and a Bundle; AdStatistics uses it
 * for ad event records. Unlike AdUploadTask it stores no timestamp. A non-200 code or any
 * exception is reported as an event, and a readable reply body is read to the end, line by line,
 * then discarded.
 */
package com.gs8.ad;

import android.os.Bundle;

import com.charging.util.EventUtil;
import com.gs8.launcher.LauncherApplication;
import com.gs8.launcher.util.UrlUtil;
import com.welrovan.theme.store.util.IoUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

final class StatisticsRequestTask implements Runnable {

	final String url;

	final Bundle params;

	StatisticsRequestTask(String url, Bundle params) {

		this.url = url;
		this.params = params;
	}

	@Override
	public final void run() {

		try {

			HttpURLConnection conn = (HttpURLConnection) UrlUtil.buildUrl(url, params).openConnection();

			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			conn.addRequestProperty("Cache-Control", "no-cache,max-age=0");
			conn.addRequestProperty("Pragma", "no-cache");
			conn.setRequestMethod("GET");
			conn.connect();

			InputStream is = null;
			BufferedReader br = null;

			try {

				is = conn.getInputStream();

				// For a status of 400 or more, getInputStream above has already thrown, so those
				// replies reach the outer catch and are reported with the exception message
				// instead of the code.
				int code = conn.getResponseCode();
				if (code != 200) {

					EventUtil.onEvent(LauncherApplication.getContext(), "ad_our_static_connect_server_err_code_para", String.valueOf(code));
				}

				if (is != null) {

					br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
					StringBuffer sb = new StringBuffer();

					String line = null;
					// The loop stops when readLine returns null at end of stream; line breaks are
					// dropped by readLine.
					while (true) {

						line = br.readLine();
						if (line == null) {
							break;
						} else {
							sb.append(line);
						}
					}
				}
			} finally {

				// Closed in finally so the streams are released even when reading fails.
				IoUtils.closeQuietly(is);
				IoUtils.closeQuietly(br);
			}
		} catch (Exception e) {

			EventUtil.onEvent(LauncherApplication.getContext(), "ad_our_static_connect_server_err_code_para", e.getMessage());
		}
	}
}
