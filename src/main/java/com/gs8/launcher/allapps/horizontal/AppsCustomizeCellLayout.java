/*
 * Serves as one page of the horizontal app grid: a CellLayout that meets PagedView's Page contract
 * by mapping the page-level child count and page clearing onto this view's own child list. The
 * background and alpha setters below only pass through to the superclass, so painting and fading
 * behave exactly as in CellLayout.
 */
package com.gs8.launcher.allapps.horizontal;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.gs8.launcher.CellLayout;
import com.gs8.launcher.PagedView.Page;

public final class AppsCustomizeCellLayout extends CellLayout implements Page {
    /**
     * Only a Context constructor exists, so this page can be created in code but not inflated from
     * XML, which needs an AttributeSet constructor.
     */
    public AppsCustomizeCellLayout(Context context) {
        super(context);
    }

    @Override
    public final int getPageChildCount() {
        // Reports the direct child count of this layout as is, with no filtering.
        return getChildCount();
    }

    @Override
    public final void removeAllViewsOnPage() {
        removeAllViews();
        // Drop any hardware layer held by the emptied page
        setLayerType(View.LAYER_TYPE_NONE, null);
    }

    @Override
    public final void setAlpha(float alpha) {
        // These overrides add no behaviour of their own; each passes its argument unchanged to the
        // superclass.
        super.setAlpha(alpha);
    }

    @Override
    public final void setBackground(Drawable drawable) {
        super.setBackground(drawable);
    }

    @Override
    public final void setBackgroundAlpha(float alpha) {
        super.setBackgroundAlpha(alpha);
    }

    @Override
    public final void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
    }

    @Override
    @Deprecated
    public final void setBackgroundDrawable(Drawable drawable) {
        super.setBackgroundDrawable(drawable);
    }

    @Override
    public final void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
    }

    @Override
    public final void setBackgroundTintList(ColorStateList tint) {
        super.setBackgroundTintList(tint);
    }

    @Override
    public final void setBackgroundTintMode(PorterDuff.Mode tintMode) {
        super.setBackgroundTintMode(tintMode);
    }
}
