package com.zennebex.bubble.fragments;

/**
 * Implemented by the host so fragments can drive the feed and its progress display.
 */
public interface FeedListener {
    void onPostSaved();

    void showProgress();

    void hideProgress();

    void refreshFeed();
}
