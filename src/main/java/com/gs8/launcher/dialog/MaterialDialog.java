/*
 * Wraps an AlertDialog.Builder: each setter returns this for chaining, and show builds the dialog,
 * shows it and keeps it. dismiss acts only on that kept dialog and does nothing before show.
 */
package com.gs8.launcher.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * A dialog set up step by step: title, message or content, and two buttons. A button runs its
 * listener, if any, and closes the dialog.
 */
public class MaterialDialog {
    private final AlertDialog.Builder mBuilder;
    private AlertDialog mDialog;

    public MaterialDialog(Context context) {
        mBuilder = new AlertDialog.Builder(context);
    }

    public MaterialDialog setTitle(int titleId) {
        mBuilder.setTitle(titleId);
        return this;
    }

    public MaterialDialog setTitle(String title) {
        mBuilder.setTitle(title);
        return this;
    }

    public MaterialDialog setMessage(int messageId) {
        mBuilder.setMessage(messageId);
        return this;
    }

    public MaterialDialog setContentView(View view) {
        mBuilder.setView(view);
        return this;
    }

    /**
     * Adapts a View listener to the dialog callback by passing the pressed button as the view;
     * with a null listener, the click only closes the dialog.
     */
    private static DialogInterface.OnClickListener forward(final View.OnClickListener listener) {
        return (dialog, which) -> {
            if (listener != null) {
                listener.onClick(((AlertDialog) dialog).getButton(which));
            }
        };
    }

    public MaterialDialog setPositiveButton(int textId, View.OnClickListener listener) {
        mBuilder.setPositiveButton(textId, forward(listener));
        return this;
    }

    public MaterialDialog setNegativeButton(int textId, View.OnClickListener listener) {
        mBuilder.setNegativeButton(textId, forward(listener));
        return this;
    }

    /**
     * Each show builds a new dialog from the builder and replaces the kept reference.
     */
    public void show() {
        mDialog = mBuilder.show();
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
