package com.facebook.ads;

/** Stand-in for Facebook Audience Network: why a load failed. */
public class AdError extends g {
    public static final int NO_FILL_ERROR_CODE = 1001;

    public AdError(int code, String message) {
        super(code, message);
    }

    public int getErrorCode() {
        return a();
    }

    public String getErrorMessage() {
        return b();
    }
}
