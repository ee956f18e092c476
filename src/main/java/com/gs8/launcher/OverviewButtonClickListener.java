package com.gs8.launcher;

import android.view.View;

/**
 * A button of the overview panel; its type tells the buttons apart.
 */
public abstract class OverviewButtonClickListener implements View.OnClickListener {
    private final int mButtonType;

    public OverviewButtonClickListener(int buttonType) {
        mButtonType = buttonType;
    }

    public int getButtonType() {
        return mButtonType;
    }

    @Override
    public void onClick(View view) {
        handleViewClick(view);
    }

    public abstract void handleViewClick(View view);
}
