/*
 * Shows a country-specific feed page in a WebView. launch picks the start address from the
 * device's country code and passes it as the url_name extra. onCreate loads that address, or a
 * fallback, with JavaScript and storage on, and hands page events to ActivityWebViewClient, which
 * shares progressBar and firstPageLoad with this activity. Back steps through page history before
 * closing. onDestroy tears the view down and logs whether the first page had finished, judged by
 * whether progressBar was cleared.
 */
package com.gs8.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.analytics.agent.AnalyticsAgent;
import com.charging.views.LockScreenView;
import com.gs8.launcher.util.MobclickAgentEvent;
import com.welrovan.s8.galaxys.launcher.R;

public class WebviewActivity extends Activity {

    private static final String TAG = WebviewActivity.class.getName();

    /**
     * Set to null by ActivityWebViewClient once the first page finishes on the main thread;
     * onDestroy reads it to tell "loading" from "loadend".
     */
    ProgressBar progressBar;
    WebView webView;

    /**
     * Cleared by ActivityWebViewClient, after which page finishes log an analytics event.
     */
    boolean firstPageLoad = true;

    /**
     * Only country codes "in" and "id" get a url_name extra; other countries start the activity
     * with no extras. Any exception from startActivity is swallowed, so the caller gets no error.
     */
    public static void launch(Context context) {

        Intent intent = new Intent(context, WebviewActivity.class);
        String country = LockScreenView.getCountryCode(context);
        if (TextUtils.equals("in", country)) {
            intent.putExtra("url_name", "http://iflow.ucnews.in/?app=YOUR_APP_ID&entry=galaxys8launcher&entry1=icon&mi=&lang=english&ver=&sver=&bver&syver=&lt=&ct=&na=india&nt=&fr=android&nw=");
        } else if (TextUtils.equals("id", country)) {
            intent.putExtra("url_name", "http://iflow.ucnews.id/?app=YOUR_APP_ID&entry=galaxys8launcher&entry1=icon&mi=&lang=indonesian&ver=&sver=&bver&syver=&lt=&ct=&na=indonesia&nt=&fr=android&nw=");
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.webview_main);

        webView = (WebView) findViewById(R.id.web_view);
        progressBar = (ProgressBar) findViewById(R.id.web_loading);

        String url = "http://iflow.ucnews.id/?app=YOUR_APP_ID&entry=galaxys8launcher&entry1=icon&mi=&lang=indonesian&ver=&sver=&bver&syver=&lt=&ct=&na=indonesia&nt=&fr=android&nw=";
        Bundle bundle = getIntent().getExtras();
        // If the intent has no extras at all, as launch produces for countries other than in and
        // id, the else branch picks the second address. The first address is kept only when extras
        // exist without url_name.
        if (bundle != null) {
            url = bundle.getString("url_name", url);
        } else {
            url = "http://iflow.ucnews.in/?app=YOUR_APP_ID&entry=galaxys8launcher&entry1=icon&mi=&lang=english&ver=&sver=&bver&syver=&lt=&ct=&na=india&nt=&fr=android&nw=";
        }

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setAllowFileAccess(true);
        webView.setWebChromeClient(new WebChromeClient());
        // The client gets this activity so it can remove progressBar and update firstPageLoad.
        webView.setWebViewClient(new ActivityWebViewClient(this));
        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            try {
                // The view is taken out of its parent and stopped before destroy(). Any exception
                // during teardown is ignored, so the analytics event and super.onDestroy still
                // run.
                ViewGroup parent = (ViewGroup) webView.getParent();
                if (parent != null) {
                    parent.removeView(webView);
                }
                webView.stopLoading();
                WebSettings settings = webView.getSettings();
                settings.setJavaScriptEnabled(false);
                webView.removeAllViews();
                webView.destroy();
            } catch (Exception e) {
            }
        }
        // A non-null bar means the first page never finished on the main thread, so "loading" is
        // logged; otherwise "loadend".
        if (progressBar != null) {
            MobclickAgentEvent.onEvent(getApplicationContext(), "new_click_desktop_news_para", "loading");
        } else {
            MobclickAgentEvent.onEvent(getApplicationContext(), "new_click_desktop_news_para", "loadend");
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous page while the WebView has history; only after that does
        // default handling close the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // AnalyticsAgent gets matching pause and resume calls, each with the application context.
        AnalyticsAgent.onPause(getApplicationContext());
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsAgent.onResume(getApplicationContext());
    }
}
