/*
 * Pull-to-refresh handler. It keeps the spinner showing and reruns the fragment's notification
 * query, whose callback stops the spinner when it answers.
 */
package com.zennebex.bubble.fragments;

import android.support.v4.widget.SwipeRefreshLayout;

class NotificationsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final NotificationsFragment fragment;


    NotificationsRefreshListener(NotificationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.refreshLayout.setRefreshing(true);
        fragment.loadNotifications();
    }
}
