package com.welrovan.theme.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A page of the store's tabs. The tab's host calls these steps of the page's life; each page does
 * its own work in them.
 */
public class TabView extends FrameLayout {
    protected String currentPackage;

    public TabView(Context context) {
        super(context);
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected void onLoad(Bundle savedInstanceState) {
    }

    protected void onReset() {
    }

    public void setCurrentPackage(String packageName) {
        currentPackage = packageName;
    }

    /** The theme package that the page may mark; the store's pages list every theme alike. */
    public void setThemePackageName(String packageName) {
    }

    protected void initViews(Bundle savedInstanceState) {
    }

    protected void resetData() {
    }

    protected void loadAdapter() {
    }

    /** Loads the page's list again. */
    public void reload() {
    }

    /** Shows the page's list again from the latest data. */
    public void refreshData() {
    }

    public void onStart() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
