package com.welrovan.theme.store;

/**
 * A tab's tap that selects a page; the same call as a TabClickCallback.
 */
public interface TabSelectCallback extends TabClickCallback {
}
