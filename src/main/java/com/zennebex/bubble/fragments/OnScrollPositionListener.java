package com.zennebex.bubble.fragments;

/**
 * Interface definition for a callback to be invoked when a recyclerView is scrolled.
 */
public interface OnScrollPositionListener {

    /**
     * dy is the vertical scroll delta of the last scroll event.
     */
    void onScrolled(int dy);
}
