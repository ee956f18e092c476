package com.gs8.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * An app icon with its title under it; its tag is the item it shows.
 */
public class BubbleTextView extends TextView {
    public BubbleTextView(Context context) {
        this(context, null);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
        setTextColor(Color.WHITE);
        setShadowLayer(4f, 0f, 1f, Color.BLACK);
    }

    public void applyFromShortcutInfo(ShortcutInfo info) {
        applyIconAndLabel(info.iconBitmap, info);
    }

    public void applyFromApplicationInfo(AppInfo info) {
        applyIconAndLabel(info.iconBitmap, info);
    }

    private void applyIconAndLabel(Bitmap icon, ItemInfo info) {
        Drawable drawable = null;
        if (icon != null) {
            drawable = new BitmapDrawable(getResources(), icon);
            drawable.setBounds(0, 0, icon.getWidth(), icon.getHeight());
        }
        setCompoundDrawables(null, drawable, null, null);
        setText(info.title);
        setContentDescription(info.title);
        setTag(info);
    }
}
