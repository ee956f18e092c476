package com.jalriza;

/**
 * Listener for reward ad overlay visibility change.
 */
public interface VisibilityListener {

    /**
     * Called when the overlay is asked to hide.
     * @param hidden True if the overlay has just been hidden, false if it was already hidden
     */
    void onVisibilityChanged(boolean hidden);

}
