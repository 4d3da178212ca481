/*
 * A pull to refresh re-applies the current search radius, which asks for a fresh location and
 * keeps the refresh spinner showing.
 */
package com.zennebex.bubble.fragments;

import android.support.v4.widget.SwipeRefreshLayout;

class FeedRefreshListener implements SwipeRefreshLayout.OnRefreshListener{

    final FeedFragment fragment;

    FeedRefreshListener(FeedFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.setSearchRadius(fragment.searchRadius);
    }
}
