package com.welrovan.theme.store;

/**
 * Hears that a tab of the store was tapped.
 */
public interface TabClickCallback {
    void onSelect();
}
