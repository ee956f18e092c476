package com.charging.util;

import android.content.Context;

/** Stand-in for the maker's advertising-id helper: the id that AdvertisingIdUtil keeps. */
public class GaidUtil {
    public static String getGaid(Context context) {
        return AdvertisingIdUtil.getGaid(context);
    }
}
