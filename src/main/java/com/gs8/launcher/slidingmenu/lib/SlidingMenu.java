/*
 * Holds a menu frame, added first and so lying under the content, and a content view added later.
 * showMenu makes the menu visible and slides the content right by the menu's width. showContent
 * slides it back and hides the menu when the slide ends. setContent must run before either call.
 */
package com.gs8.launcher.slidingmenu.lib;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A menu behind the content, on the left: showing the menu slides the content aside, showing the
 * content slides it back and hides the menu.
 */
public class SlidingMenu extends FrameLayout {
    private final FrameLayout mMenu;
    private View mContent;
    private boolean mMenuShowing;

    public SlidingMenu(Context context, int menuId) {
        super(context);
        mMenu = new FrameLayout(context);
        mMenu.setId(menuId);
        mMenu.setVisibility(INVISIBLE);
        // The width is fixed once at construction: a 1080-pixel-wide display gives 864.
        addView(mMenu, new LayoutParams((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f),
                LayoutParams.MATCH_PARENT));
    }

    public void setContent(View content) {
        mContent = content;
        addView(content);
    }

    public boolean isMenuShowing() {
        return mMenuShowing;
    }

    public void showMenu(boolean animate) {
        mMenuShowing = true;
        mMenu.setVisibility(VISIBLE);
        mContent.animate().translationX(mMenu.getLayoutParams().width).setDuration(animate ? 250 : 0).start();
    }

    public void showContent(boolean animate) {
        mMenuShowing = false;
        mContent.animate().translationX(0).setDuration(animate ? 250 : 0)
                .withEndAction(() -> mMenu.setVisibility(mMenuShowing ? VISIBLE : INVISIBLE)).start();
    }
}
