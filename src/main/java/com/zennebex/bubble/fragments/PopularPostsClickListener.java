/*
 * Switches the feed holder to a Popular_posts feed, passing the holder's connection state. It also
 * clears the holder's showAroundMe flag.
 */
package com.zennebex.bubble.fragments;

import android.view.View;

class PopularPostsClickListener implements View.OnClickListener {
    final FeedHolderFragment fragment;


    PopularPostsClickListener(FeedHolderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        FeedFragment feed = FeedFragment.newInstance("Popular_posts",
                fragment.isConnected());
        fragment.showFragment(feed);
        fragment.showAroundMe = false;
    }
}
