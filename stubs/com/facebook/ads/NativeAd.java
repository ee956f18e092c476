package com.facebook.ads;

/** Stand-in for Facebook Audience Network: a native ad. */
public class NativeAd extends z {
    public enum MediaCacheFlag {
        ALL
    }

    public static class Image extends y {
        Image(String url) {
            super(url);
        }

        public String getUrl() {
            return a();
        }
    }

    public Image getAdIcon() {
        return new Image(c().a());
    }

    public String getAdTitle() {
        return e();
    }
}
