package com.gs8.ad;

/**
 * Load states of the ad managers.
 */
final class PopupAdState {
    static final int IDLE = 0;
    static final int LOADING = 1;
    static final int LOADED = 2;
    static final int FAILED = 3;
}
