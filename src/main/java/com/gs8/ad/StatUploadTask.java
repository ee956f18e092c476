/*
 * Runnable that sends one GET request built from a base URL and query parameters, then records the
 * outcome through ChargingStats. On HTTP 200 it stores the given upload time under
 * last_upload_times in the pref_astatis preferences. Any other response code or any exception is
 * counted as a failure and leaves the stored time unchanged.
 */
package com.gs8.ad;

import android.content.Context;
import android.os.Bundle;

import com.charging.util.ChargingStats;
import com.gs8.launcher.LauncherApplication;
import com.gs8.launcher.util.UrlUtil;
import com.welrovan.theme.store.util.IoUtils;
import com.liblauncher.prefs.PrefsUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;

final class StatUploadTask implements Runnable {
    final long uploadTime;
    final String url;
    final Bundle params;
    final Context context;

    StatUploadTask(String url, Bundle params, Context context, long uploadTime) {
        this.url = url;
        this.params = params;
        this.context = context;
        this.uploadTime = uploadTime;
    }

    public final void run() {
        try {
            // Connect and read timeouts are 30 seconds each, and the no-cache headers ask that a
            // stored reply not be reused.
            HttpURLConnection connection = (HttpURLConnection) UrlUtil.buildUrl(this.url, this.params).openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            connection.addRequestProperty("Cache-Control", "no-cache,max-age=0");
            connection.addRequestProperty("Pragma", "no-cache");
            connection.setRequestMethod("GET");
            connection.connect();
            InputStream is = null;
            try {
                int responseCode = connection.getResponseCode();
                if (responseCode != 200) {
                    ChargingStats.onEvent(LauncherApplication.getContext(), "ad_our_static_connect_server_err_code_para",
                            String.valueOf(responseCode));
                    ChargingStats.onEvent(LauncherApplication.getContext(), "ad_our_static_connect_server_resp_code_para", "fail");
                } else {
                    is = connection.getInputStream();
                    PrefsUtil.getInstance(this.context).putLong("pref_astatis", "last_upload_times", this.uploadTime);
                    ChargingStats.onEvent(LauncherApplication.getContext(), "ad_our_static_connect_server_resp_code_para", "succ");
                }
            } finally {
                IoUtils.close(is);
            }
        } catch (Exception e) {
            ChargingStats.onEvent(LauncherApplication.getContext(), "ad_our_static_connect_server_err_code_para", e.getMessage());
            ChargingStats.onEvent(LauncherApplication.getContext(), "ad_our_static_connect_server_resp_code_para", "fail");
        }
    }
}
