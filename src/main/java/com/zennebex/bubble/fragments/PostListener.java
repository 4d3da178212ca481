/*
 * Callbacks the feed's host activity must implement; FeedFragment.onAttach rejects any host that
 * doesn't.
 */
package com.zennebex.bubble.fragments;

public interface PostListener {
    void onFeedScrolled(int velocity);
    void setFabVisible(boolean visible);
    void openNewPost();
    void openBuddyFeed();
    void openNotifications();
}
