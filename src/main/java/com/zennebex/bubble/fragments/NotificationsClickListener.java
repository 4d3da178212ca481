/*
 * A tap on the notifications button asks the feed fragment's host, through PostListener, to open
 * the notifications.
 */
package com.zennebex.bubble.fragments;

import android.view.View;

class NotificationsClickListener implements View.OnClickListener{
    final FeedFragment fragment;

    NotificationsClickListener(FeedFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.listener.openNotifications();
    }
}
