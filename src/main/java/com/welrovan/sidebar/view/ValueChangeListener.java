package com.welrovan.sidebar.view;

/**
 * Hears a settings row change.
 */
public interface ValueChangeListener {
    void onValueChanged(int id);
}
