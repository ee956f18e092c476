package com.welrovan.sidebar.view;

/**
 * Hears a ripple button's ripple end.
 */
public interface RippleCompleteListener {
    void onComplete();
}
