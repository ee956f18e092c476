package com.welrovan.sidebar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A card of the sidebar, told when the sidebar shows and hides it.
 */
public class BaseContainer extends FrameLayout {
    public BaseContainer(Context context) {
        super(context);
    }

    public BaseContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onShow() {
    }

    public void onHide() {
    }
}
