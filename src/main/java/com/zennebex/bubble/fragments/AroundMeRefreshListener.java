/*
 * Handles a swipe-to-refresh gesture by handing the owning fragment's current radius back to its
 * setSearchRadius method.
 */
package com.zennebex.bubble.fragments;

class AroundMeRefreshListener implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener {
    final AroundMeFragment owner;

    AroundMeRefreshListener(AroundMeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        owner.setSearchRadius(owner.radius);
    }
}
