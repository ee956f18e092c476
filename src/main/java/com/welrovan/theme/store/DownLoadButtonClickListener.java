package com.welrovan.theme.store;

import android.view.View;

/**
 * Hands a click of the button on to its listener by the state shown: 0 download, 2 apply; a
 * click while it downloads does nothing.
 */
final class DownLoadButtonClickListener implements View.OnClickListener {
    final DownLoadButton button;

    DownLoadButtonClickListener(DownLoadButton button) {
        this.button = button;
    }

    @Override
    public final void onClick(View view) {
        if (button.listener == null) {
            return;
        }
        if (button.state == 0) {
            button.listener.onDownload();
        } else if (button.state == 2) {
            button.listener.onApply();
        }
    }
}
