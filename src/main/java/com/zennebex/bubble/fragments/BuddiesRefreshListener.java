/*
 * Handles a swipe-to-refresh on the buddy requests screen by keeping the spinner showing and
 * restarting the whole load chain in BuddyRequestsFragment.
 */
package com.zennebex.bubble.fragments;

import android.support.v4.widget.SwipeRefreshLayout;

class BuddiesRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final BuddyRequestsFragment buddiesFragment;

    BuddiesRefreshListener(BuddyRequestsFragment buddiesFragment) {
        this.buddiesFragment = buddiesFragment;
    }

    @Override
    public void onRefresh() {

        buddiesFragment.refreshLayout.setRefreshing(true);
        buddiesFragment.loadBuddies();
    }
}
