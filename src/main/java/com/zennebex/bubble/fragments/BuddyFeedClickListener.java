/*
 * Forwards a tap on the buddy feed button to the feed fragment's host, which onAttach stored as
 * the listener.
 */
package com.zennebex.bubble.fragments;

import android.view.View;

class BuddyFeedClickListener implements View.OnClickListener{
    final FeedFragment fragment;

    BuddyFeedClickListener(FeedFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.listener.openBuddyFeed();
    }
}
