/*
 * Rebuilds the paged drawer from scratch on each setApps call. Old pages are emptied and removed,
 * then the apps are laid out in order, with a new page started every rows×columns apps. The page
 * indicator is found in the parent given to setParentView. It is resized to the page count and
 * updated after each snap, so setParentView must come before setApps or snapToPage.
 */
package com.gs8.launcher.allapps.horizontal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.gs8.launcher.AppInfo;
import com.gs8.launcher.BubbleTextView;
import com.gs8.launcher.PagedView;
import com.gs8.launcher.pageindicators.PageIndicatorDots;
import com.gs8.launcher.setting.SettingsProvider;
import com.welrovan.s8.galaxys.launcher.R;

import java.util.List;

/**
 * The apps on pages of the drawer grid's rows and columns, one page on screen at a time.
 */
public class AppsCustomizePagedView extends PagedView {
    private FrameLayout mParent;

    public AppsCustomizePagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParentView(FrameLayout parent) {
        mParent = parent;
    }

    private PageIndicatorDots getPageIndicator() {
        return (PageIndicatorDots) mParent.findViewById(R.id.apps_customize_page_indicator);
    }

    public void setApps(List<AppInfo> apps) {
        // The grid size is read from settings on each call, defaulting to 5 rows by 4 columns.
        int rows = SettingsProvider.getIntCustomDefault(getContext(), "pref_drawer_grid_row_size", 5);
        int columns = SettingsProvider.getIntCustomDefault(getContext(), "pref_drawer_grid_cloumn_size", 4);
        for (int i = 0; i < getChildCount(); i++) {
            ((Page) getChildAt(i)).removeAllViewsOnPage();
        }
        removeAllViews();
        for (int i = 0; i < apps.size(); i++) {
            // With a 5×4 grid, app 23 gets cell 3 on the second page, which is cellX 3, cellY 0;
            // cell 0 starts a new page.
            int cell = i % (rows * columns);
            if (cell == 0) {
                AppsCustomizeCellLayout page = new AppsCustomizeCellLayout(getContext());
                page.setGridSize(columns, rows);
                addView(page);
            }
            AppInfo app = apps.get(i);
            app.cellX = cell % columns;
            app.cellY = cell / columns;
            BubbleTextView icon = new BubbleTextView(getContext());
            icon.applyFromApplicationInfo(app);
            icon.setOnClickListener((OnClickListener) getContext());
            ((AppsCustomizeCellLayout) getChildAt(getChildCount() - 1)).addViewToCellLayout(icon);
        }
        getPageIndicator().setMarkersCount(getChildCount());
        snapToPage(0);
    }

    @Override
    public void snapToPage(int page) {
        super.snapToPage(page);
        getPageIndicator().setActiveMarker(getCurrentPage());
    }
}
