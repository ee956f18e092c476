package com.facebook.ads;

import android.view.View;

import java.util.List;

/**
 * Stand-in for Facebook Audience Network: a plain native ad, titled "Ad", with no images; a tap on
 * a registered view is its click.
 */
public class NativeAd {
    public enum MediaCacheFlag {
        ALL
    }

    /** An image of an ad, by its URL. */
    public static class Image {
        private final String url;

        Image(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    private AdListener listener;

    public boolean isAdLoaded() {
        return true;
    }

    public Image getAdIcon() {
        return new Image(null);
    }

    public Image getAdCoverImage() {
        return new Image(null);
    }

    public String getAdTitle() {
        return "Ad";
    }

    public String getAdBody() {
        return "";
    }

    public String getAdCallToAction() {
        return "Open";
    }

    public void registerViewForInteraction(View view, List<View> clickViews) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }
}
