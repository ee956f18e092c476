package com.welrovan.theme.store.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The store's loading spinner, in the given style.
 */
public class LoadingDialog extends ProgressDialog {
    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }
}
