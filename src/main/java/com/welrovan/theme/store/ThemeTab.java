/*
 * Horizontal tab bar, kept left to right on API 17 and later, whose children are ThemeTabItem
 * views added by addTab and marked selected by selectTab.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.welrovan.theme.R;

/**
 * 定义导航item
 */
public class ThemeTab extends LinearLayout {

    private Context context;

    public ThemeTab(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public ThemeTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        setOrientation(LinearLayout.HORIZONTAL);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
    }

    /**
     * Selects by child index, not by the id given to addTab, so ids only line up when tabs are
     * added in order 0, 1 and so on; every other child gets setSelected(false).
     */
    public final void selectTab(int tabId) {
        int cnt = getChildCount();
        for (int i = 0; i < cnt; ++i) {
            View v = getChildAt(i);
            if (i == tabId) {
                v.setSelected(true);
            } else {
                v.setSelected(false);
            }
        }
    }

    /**
     * 添加tab
     *
     * @param tabId   id
     * @param content 名
     * @param def     点击
     */
    public final void addTab(int tabId, String content, TabClickCallback def) {
        ThemeTabItem item = new ThemeTabItem(context, tabId, content);
        // The click callback goes on the ripple view inside the item, not on the item itself.
        RippleView view = (RippleView) item.findViewById(R.id.ripple_view);
        view.setClickCallback(def);

        LinearLayout.LayoutParams lp = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        addView(item, lp);
    }
}
