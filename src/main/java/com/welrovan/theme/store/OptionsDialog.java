/*
 * Shows exactly one given view, with no title bar, at the view's own wrapped size.
 */
package com.welrovan.theme.store;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A plain dialog that shows the one view it is given.
 */
public class OptionsDialog extends Dialog {
    public OptionsDialog(Context context) {
        super(context);
        // A window feature has to be requested before any content is set, and doing it in the
        // constructor guarantees that.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setContent(View view) {
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
