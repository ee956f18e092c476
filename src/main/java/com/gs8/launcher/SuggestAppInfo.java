package com.gs8.launcher;

import android.graphics.Bitmap;

import com.facebook.ads.NativeAd;
import com.image.loader.ImageLoader;

/**
 * A suggested app in the drawer that comes from an offer or an ad, with what a tap on it needs.
 */
public class SuggestAppInfo extends AppInfo implements ImageLoader.Target {
    public int infoType;
    public String mPidHead;
    public String mOfferSource;
    public String mPkgName;
    public String mMarketUrl;
    public String mClickCallbackUrl;
    public String campId;
    public NativeAd mNativeAdWeak;

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        iconBitmap = bitmap;
    }
}
