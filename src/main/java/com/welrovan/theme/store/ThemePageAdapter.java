/*
 * Serves a fixed list of prebuilt views as ViewPager pages. Instantiating a page adds its view to
 * the container and returns that same view as the key, which is why isViewFromObject compares by
 * identity. Destroying a page only removes the view from the container; the list keeps it for
 * reuse.
 */
package com.welrovan.theme.store;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * The pages of a store tab, one view each.
 */
public class ThemePageAdapter extends PagerAdapter {
    private final ArrayList<View> pages;

    public ThemePageAdapter(ArrayList<View> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pages.get(position));
        return pages.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
