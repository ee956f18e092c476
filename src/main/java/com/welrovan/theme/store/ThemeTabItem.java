/*
 * One tab label: it inflates its layout, shows the given title, reports tabId as its id and
 * restyles the label when selected.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welrovan.theme.R;

/**
 * tab 视图
 */
public class ThemeTabItem extends FrameLayout {
    private int tabId;
    private String title;

    private TextView label;
    private Context context;

    public ThemeTabItem(Context context, int tabId,
                        String title) {
        super(context);
        this.context = context;
        this.tabId = tabId;
        this.title = title;
        initView();
    }

    /**
     * Layout-inflated items keep tabId 0 and a null title, so the label starts with no text.
     */
    public ThemeTabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public ThemeTabItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.theme_tab_item, this, true);
        label = (TextView) findViewById(R.id.tab_title);
        label.setText(title);
    }

    /**
     * Returns tabId instead of the id set through setId or XML.
     */
    @Override
    public int getId() {
        return tabId;
    }

    /**
     * Only the label changes here: 16dip in the tab_selected_text color when selected, 15dip in a
     * fixed color otherwise.
     */
    @Override
    public void setSelected(boolean selected) {
        if (selected) {
            int color = getResources().getColor(R.color.tab_selected_text);
            label.setTextColor(color);
            label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        } else {
            label.setTextColor(0xff6c6c6c);
            label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        }
    }

}
