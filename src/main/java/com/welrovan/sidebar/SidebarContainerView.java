/*
 * Builds the sidebar's scrolling column: the two cards first, then three text entries that each
 * open a tool screen. The root ScrollView passes visibility changes on to every card. release
 * hides the cards and empties the root, after which the view shows nothing.
 */
package com.welrovan.sidebar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welrovan.sidebar.view.BatteryManageView;
import com.welrovan.sidebar.view.CleanupToolView;

/**
 * The sidebar's content: its cards in a scrolling column. The cards are told onShow when the
 * sidebar comes into sight and onHide when it goes.
 */
public class SidebarContainerView {
    private final ScrollView mRoot;
    private final BaseContainer[] mCards;

    public SidebarContainerView(Context context) {
        // The order of this array is both the order the cards appear in the column and the order
        // they are told about visibility.
        mCards = new BaseContainer[] {new CleanupToolView(context), new BatteryManageView(context)};
        mRoot = new ScrollView(context) {
            @Override
            protected void onVisibilityChanged(View changedView, int visibility) {
                super.onVisibilityChanged(changedView, visibility);
                for (BaseContainer card : mCards) {
                    if (isShown()) {
                        card.onShow();
                    } else {
                        card.onHide();
                    }
                }
            }
        };
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        for (BaseContainer card : mCards) {
            column.addView(card);
        }
        addTool(column, R.string.cleaner_title, CleanerActivity.class);
        addTool(column, R.string.flashlight_title, FlashlightGuideActivity.class);
        addTool(column, R.string.eye_protection_title, EyeProtectionActivity.class);
        mRoot.addView(column);
    }

    /** A tool entry: its name, which opens its screen. */
    private static void addTool(LinearLayout column, int title, final Class<?> screen) {
        TextView tool = new TextView(column.getContext());
        tool.setText(title);
        tool.setTextColor(Color.WHITE);
        // These padding values are raw pixels, not scaled for screen density.
        tool.setPadding(48, 32, 48, 32);
        // Each entry captures its own class, so a click opens that entry's screen, started from
        // the clicked view's context.
        tool.setOnClickListener(v -> v.getContext().startActivity(new Intent(v.getContext(), screen)));
        column.addView(tool);
    }

    /** The sidebar's view. */
    public View getView() {
        return mRoot;
    }

    /** Releases the cards. */
    public void release(Context context) {
        // Cards are told onHide before their views are removed, so work started in onShow gets its
        // stop call.
        for (BaseContainer card : mCards) {
            card.onHide();
        }
        mRoot.removeAllViews();
    }
}
