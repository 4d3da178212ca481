/*
 * Relays vertical scroll movement of the around-me list to the listener held by AroundMeFragment,
 * while keeping RecyclerView's default scroll handling.
 */
package com.zennebex.bubble.fragments;

import android.support.v7.widget.RecyclerView;

class BuddiesScrollListener extends RecyclerView.OnScrollListener {

    final AroundMeFragment aroundMeFragment;

    BuddiesScrollListener(AroundMeFragment aroundMeFragment) {
        this.aroundMeFragment = aroundMeFragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        // dy is the vertical distance just scrolled in pixels, and is positive when the list moves
        // toward its end.
        aroundMeFragment.listener.onScrolled(dy);
        super.onScrolled(recyclerView, dx, dy);
    }
}
