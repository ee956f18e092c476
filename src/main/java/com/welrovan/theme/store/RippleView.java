package com.welrovan.theme.store;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A store tab's ripple button: when its ripple ends it tells the tab's callback.
 */
public class RippleView extends com.welrovan.sidebar.view.RippleView {
    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setClickCallback(TabClickCallback callback) {
        setOnRippleCompleteListener(callback::onSelect);
    }
}
