/*
 * PopupWindowBuilder collects options, and create() builds the PopupWindow from them. Each builder
 * setter only switches an option on; there is no way to switch one off. Dimming works by lowering
 * the host Activity window's alpha in showAsDropDown. The dismiss listener restores the alpha to 1
 * and then calls the builder's listener. A context that is not an Activity gets no dimming.
 */
package com.gs8.launcher.applock;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A popup of the app-lock screen, built step by step; it may dim the screen behind it while shown.
 */
public class CustomPopWindow {
    private final PopupWindow mPopupWindow;
    private final Context mContext;
    private final float mBgDarkAlpha;

    private CustomPopWindow(PopupWindowBuilder builder) {
        mContext = builder.context;
        // Dimming needs both enableBackgroundDark and setBgDarkAlpha. enableBackgroundDark alone
        // keeps alpha at 1, so nothing changes; with both, the window drops to 0.7.
        mBgDarkAlpha = builder.backgroundDark ? builder.bgDarkAlpha : 1f;
        mPopupWindow = new PopupWindow(builder.view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, builder.focusable);
        mPopupWindow.setOutsideTouchable(builder.outsideTouchable);
        if (builder.outsideTouchDismiss) {
            // The transparent drawable gives the popup a background without changing how it looks.
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        final PopupWindow.OnDismissListener listener = builder.dismissListener;
        // Alpha is reset on every dismiss, whatever closes the popup, before the caller's listener
        // runs.
        mPopupWindow.setOnDismissListener(() -> {
            setWindowAlpha(1f);
            if (listener != null) {
                listener.onDismiss();
            }
        });
    }

    private void setWindowAlpha(float alpha) {
        // Only an Activity has a window to dim; other contexts are left alone.
        if (mContext instanceof Activity) {
            WindowManager.LayoutParams params = ((Activity) mContext).getWindow().getAttributes();
            params.alpha = alpha;
            ((Activity) mContext).getWindow().setAttributes(params);
        }
    }

    public CustomPopWindow showAsDropDown(View anchor, int xOff, int yOff) {
        // Dims before showing; when dimming is off, the alpha written is 1, which leaves the
        // window as it is.
        setWindowAlpha(mBgDarkAlpha);
        mPopupWindow.showAsDropDown(anchor, xOff, yOff);
        return this;
    }

    public void dissmiss() {
        mPopupWindow.dismiss();
    }

    public static class PopupWindowBuilder {
        private final Context context;
        private View view;
        private boolean backgroundDark;
        private float bgDarkAlpha = 1f;
        private boolean focusable;
        private boolean outsideTouchable;
        private boolean outsideTouchDismiss;
        private PopupWindow.OnDismissListener dismissListener;

        public PopupWindowBuilder(Context context) {
            this.context = context;
        }

        public PopupWindowBuilder setView(View view) {
            this.view = view;
            return this;
        }

        public PopupWindowBuilder enableBackgroundDark() {
            backgroundDark = true;
            return this;
        }

        public PopupWindowBuilder setBgDarkAlpha() {
            bgDarkAlpha = 0.7f;
            return this;
        }

        public PopupWindowBuilder setFocusable() {
            focusable = true;
            return this;
        }

        public PopupWindowBuilder setOutsideTouchable() {
            outsideTouchable = true;
            return this;
        }

        public PopupWindowBuilder enableOutsideTouchableDissmiss() {
            outsideTouchDismiss = true;
            return this;
        }

        public PopupWindowBuilder setOnDissmissListener(PopupWindow.OnDismissListener listener) {
            dismissListener = listener;
            return this;
        }

        public CustomPopWindow create() {
            return new CustomPopWindow(this);
        }
    }
}
