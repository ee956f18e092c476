package com.facebook.ads;

/** Stand-in for Facebook Audience Network: why a load failed. */
public class AdError {
    public static final int NO_FILL_ERROR_CODE = 1001;

    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getErrorCode() {
        return code;
    }

    public String getErrorMessage() {
        return message;
    }
}
