/*
 * Builder keeps only the image-URL flag, which build copies into the options.
 */
package com.google.android.gms.ads.formats;

/** Stand-in for Google Mobile Ads: options of a native ad request. */
public final class NativeAdOptions {
    final boolean returnUrlsForImageAssets;

    NativeAdOptions(boolean returnUrlsForImageAssets) {
        this.returnUrlsForImageAssets = returnUrlsForImageAssets;
    }

    public static final class Builder {
        private boolean returnUrlsForImageAssets;

        public Builder setReturnUrlsForImageAssets(boolean returnUrls) {
            returnUrlsForImageAssets = returnUrls;
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions(returnUrlsForImageAssets);
        }
    }
}
