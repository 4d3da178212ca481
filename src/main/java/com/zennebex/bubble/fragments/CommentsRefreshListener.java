/*
 * Turns a swipe-to-refresh into startLoading, which asks for a fresh location. The resulting
 * onLocationChanged reloads the comments, and CommentsLoadCallback stops the spinner.
 */
package com.zennebex.bubble.fragments;

import android.support.v4.widget.SwipeRefreshLayout;

class CommentsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final CommentFragment commentFragment;

    CommentsRefreshListener(CommentFragment commentFragment) {
        this.commentFragment = commentFragment;
    }

    @Override
    public void onRefresh() {
                commentFragment.startLoading();
    }
}
