package com.welrovan.theme.store;

/**
 * Hears the clicks of a DownLoadButton: on its download state, and on its apply state.
 */
interface DownLoadButtonListener {
    void onDownload();

    void onApply();
}
