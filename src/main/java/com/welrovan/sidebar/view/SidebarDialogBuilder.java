/*
 * Wraps an AlertDialog.Builder so that titles, messages, one button and a dismiss listener can be
 * chained before show builds and shows the dialog.
 */
package com.welrovan.sidebar.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A dialog of the sidebar's screens, set up step by step.
 */
public class SidebarDialogBuilder {
    private final AlertDialog.Builder mBuilder;

    public SidebarDialogBuilder(Context context) {
        mBuilder = new AlertDialog.Builder(context);
    }

    public SidebarDialogBuilder setTitle(int titleId) {
        mBuilder.setTitle(titleId);
        return this;
    }

    public SidebarDialogBuilder setMessage(int messageId) {
        mBuilder.setMessage(messageId);
        return this;
    }

    public SidebarDialogBuilder addButton(int textId, DialogInterface.OnClickListener listener) {
        // Each call sets the single positive button, so a later call replaces the text and
        // listener of an earlier one.
        mBuilder.setPositiveButton(textId, listener);
        return this;
    }

    public SidebarDialogBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mBuilder.setOnDismissListener(listener);
        return this;
    }

    public void show() {
        mBuilder.show();
    }
}
