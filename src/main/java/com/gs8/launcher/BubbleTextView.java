/*
 * Shows a single-line, centered, white, shadowed label with the icon as its top drawable. When the
 * count is positive, it paints a numbered circle over one corner of the icon. The apply methods
 * set the icon, title, content description and tag from a shortcut or an app item at the device
 * profile's icon size; the drawer variant also applies the drawer color and text-size scale from
 * settings. The badge's position, size and color are read from badge settings on every draw.
 */
package com.gs8.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.gs8.launcher.appbadge.BadgeSettingData;
import com.gs8.launcher.setting.SettingsProvider;

/**
 * An app icon with its title under it; its tag is the item it shows.
 */
public class BubbleTextView extends TextView {
    private final Paint mBadgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mBadgeCount;
    private final float mTextSizePx;
    public BubbleTextView(Context context) {
        this(context, null);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        setMaxLines(1);
        setEllipsize(TextUtils.TruncateAt.END);
        setTextColor(Color.WHITE);
        setShadowLayer(4f, 0f, 1f, Color.BLACK);
        // The base size is captured once, so the drawer scale always multiplies the original size
        // instead of compounding over repeated applyFromApplicationInfo calls.
        mTextSizePx = getTextSize();
    }

    /** Shows the count on the icon's badge corner, or no badge for 0. */
    public void setBadgeCount(int count) {
        mBadgeCount = count;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Index 1 is the top compound drawable, which is where applyIconAndLabel puts the icon.
        Drawable icon = getCompoundDrawables()[1];
        if (mBadgeCount <= 0 || icon == null) {
            return;
        }
        // An even position puts the badge on the icon's left edge and an odd one on its right; a
        // position below 2 puts it at the top, otherwise at the bottom. For example, 3 gives
        // bottom-right.
        int position = BadgeSettingData.getBadgePosition(getContext());
        // The radius grows by 2 dp per size step: size 2 gives 6 + 4 = 10 dp, which is 30 px at
        // density 3.
        float radius = (6 + 2 * BadgeSettingData.getBadgeSize(getContext())) * getResources().getDisplayMetrics().density;
        // The icon is centered, so its left edge sits half the spare width in; adding getScrollX
        // cancels the scroll offset applied to the canvas.
        float left = getScrollX() + (getWidth() - icon.getBounds().width()) / 2f;
        float x = position % 2 == 0 ? left : left + icon.getBounds().width();
        float y = getPaddingTop() + (position < 2 ? 0 : icon.getBounds().height());
        mBadgePaint.setColor(BadgeSettingData.getBadgeColor(getContext()));
        // The circle's center lies one radius below y, so the circle hangs down from the chosen
        // corner's line and straddles the icon's edge horizontally.
        canvas.drawCircle(x, y + radius, radius, mBadgePaint);
        mBadgePaint.setColor(Color.WHITE);
        mBadgePaint.setTextSize(radius * 1.2f);
        mBadgePaint.setTextAlign(Paint.Align.CENTER);
        // With text 1.2 radii tall, a baseline 1.4 radii below y places the white count roughly in
        // the middle of the circle.
        canvas.drawText(String.valueOf(mBadgeCount), x, y + radius * 1.4f, mBadgePaint);
    }

    public int getBadgeCount() {
        return mBadgeCount;
    }

    public void applyFromShortcutInfo(ShortcutInfo info) {
        applyIconAndLabel(info.iconBitmap, info, LauncherAppState.getIDP(getContext()).getDeviceProfile(getContext()).desktopIconSizePx);
    }

    public void applyFromApplicationInfo(AppInfo info) {
        applyIconAndLabel(info.iconBitmap, info, LauncherAppState.getIDP(getContext()).getDeviceProfile(getContext()).allAppsIconSizePx);
        setTextColor(SettingsProvider.getIntCustomDefault(getContext(), "ui_drawer_color", Color.WHITE));
        // The drawer grid shrinks the labels with the icons.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSizePx * SettingsProvider.getFloatCustomDefault(getContext(), "ui_drawer_text_size", 1f));
    }

    private void applyIconAndLabel(Bitmap icon, ItemInfo info, int iconSize) {
        Drawable drawable = null;
        if (icon != null) {
            drawable = new BitmapDrawable(getResources(), icon);
            // setCompoundDrawables uses bounds as given, so the bounds must be set here; this
            // fixes the icon at the profile's size.
            drawable.setBounds(0, 0, iconSize, iconSize);
        }
        // A null icon clears the top drawable, and onDraw then skips the badge.
        setCompoundDrawables(null, drawable, null, null);
        setText(info.title);
        setContentDescription(info.title);
        setTag(info);
    }
}
