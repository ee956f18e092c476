/*
 * Shows a local HTML page from the app's assets in a WebView below the toolbar from
 * BaseCompatActivity. The intent extra switch_webview_select picks the page: help for 201 or when
 * the extra is missing, about for 202, privacy policy for 205 and terms for 206. The last two load
 * a Chinese version when the device language is Chinese. A spinner is shown while each page loads,
 * and back steps through the WebView's history before it leaves the screen.
 */
package com.gs8.launcher.setting;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.b.a.d;
import com.welrovan.s8.galaxys.launcher.R;

import java.util.Locale;

public class HelpActivity extends BaseCompatActivity{

    WebView mWebView = null;
    ProgressDialog mProgressDialog;

    /**
     * Every navigation, including links followed inside the page, shows the spinner at the start
     * and hides it when the page finishes.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            showProgressDialog();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            dismissProgressDialog();
        }
    };

    private void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    private void showProgressDialog() {
        // The dialog is built once and reused for later loads; being cancelable lets the user
        // dismiss it without waiting for the page.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setMessage("loading\u2026");
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The default of 101 keeps the title when the extra is absent; only 100 removes it.
        int showOrHideTitle = getIntent().getIntExtra("show_or_hide_title", 101);
        if (showOrHideTitle == 100){
            // A window feature has to be requested before any content is set, so this comes before
            // super.onCreate and setContentView.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_view);

        mWebView = (WebView) findViewById(R.id.webview);
        mWebView.setVisibility(View.VISIBLE);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.setWebViewClient(mWebViewClient);

        int targetSelect = getIntent().getIntExtra("switch_webview_select", 201);

        String weburl = null;
        switch (targetSelect) {
            case 201:
                weburl = "file:///android_asset/help.html";
                break;
            case 202:
                setTitle(R.string.about);
                weburl = "file:///android_asset/about.html";
                break;
            case 205:
                setTitle(R.string.pref_privacy_policy);
                // Only the language code is compared, so every Chinese locale, whatever its
                // region, gets the zh page.
                if (TextUtils.equals(Locale.getDefault().getLanguage(),
                        Locale.CHINESE.getLanguage())) {
                    weburl = "file:///android_asset/privacy_zh.html";
                } else {
                    weburl = "file:///android_asset/privacy.html";
                }
                break;
            case 206:
                setTitle(R.string.pref_terms_of_service);
                if (TextUtils.equals(Locale.getDefault().getLanguage(),
                        Locale.CHINESE.getLanguage())) {
                    weburl = "file:///android_asset/terms_zh.html";
                } else {
                    weburl = "file:///android_asset/terms.html";
                }
                break;
            // Any other value sets no title and leaves weburl null.
            default:
                break;

        }

        mWebView.loadUrl(weburl);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the spinner in case a page was still loading when the activity ended.
        dismissProgressDialog();
        if (mWebView != null){
            mWebView.destroy();
            mWebView = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isConsumed = false;
        // With page history, back returns to the previous page; without it, the default handling
        // applies.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()){
            mWebView.goBack();
            isConsumed = true;
        }else {
            isConsumed = super.onKeyDown(keyCode, event);
        }
       return isConsumed;
    }

    @Override
    protected void onPause() {
        super.onPause();
        d.a(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        d.b(this);
    }
}
