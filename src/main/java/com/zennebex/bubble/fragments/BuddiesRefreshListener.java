package com.zennebex.bubble.fragments;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Shows the spinner and then reloads everything. stopRefreshing clears it when the load finishes.
 */
class BuddiesRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final BuddiesFragment2 buddiesFragment;

    BuddiesRefreshListener(BuddiesFragment2 buddiesFragment) {
        this.buddiesFragment = buddiesFragment;
    }

    @Override
    public void onRefresh() {

        buddiesFragment.refreshLayout.setRefreshing(true);
        buddiesFragment.loadBuddies();
    }
}
