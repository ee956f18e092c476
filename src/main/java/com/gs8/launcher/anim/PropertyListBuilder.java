/*
 * Collects PropertyValuesHolder entries for View scale and translation in the order they are
 * called, so that one animator can drive several view properties. Each chained call adds entries,
 * and build() copies the list into an array.
 */
package com.gs8.launcher.anim;

import android.animation.PropertyValuesHolder;
import android.view.View;

import java.util.ArrayList;

/**
 * Builder for creating {@link android.animation.PropertyValuesHolder} objects
 */
public final class PropertyListBuilder {

    private final ArrayList<PropertyValuesHolder> mProperties = new ArrayList<>();

    /**
     * Adds two holders, one for X and one for Y, with the same value, so one call gives a uniform
     * scale.
     */
    public final PropertyListBuilder scale(float scale) {
        mProperties.add(PropertyValuesHolder.ofFloat(View.SCALE_X, scale));
        mProperties.add(PropertyValuesHolder.ofFloat(View.SCALE_Y, scale));
        return this;
    }

    public final PropertyValuesHolder[] build() {
        return mProperties.toArray(new PropertyValuesHolder[mProperties.size()]);
    }

    public final PropertyListBuilder translationX(float trans) {
        mProperties.add(PropertyValuesHolder.ofFloat(View.TRANSLATION_X, trans));
        return this;
    }

    public final PropertyListBuilder translationY(float trans) {
        mProperties.add(PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, trans));
        return this;
    }
}
