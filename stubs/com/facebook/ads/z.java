package com.facebook.ads;

import android.view.View;

import java.util.List;

/**
 * Stand-in for Facebook Audience Network (short name): a plain native ad, titled "Ad", with no
 * images; a tap on a registered view is its click.
 */
public class z {
    private h listener;

    public boolean b() {
        return true;
    }

    public y c() {
        return new y(null);
    }

    public y d() {
        return new y(null);
    }

    public String e() {
        return "Ad";
    }

    public String f() {
        return "";
    }

    public String g() {
        return "Open";
    }

    public void a(View view, List<View> clickViews) {
    }

    public void a(h listener) {
        this.listener = listener;
    }
}
