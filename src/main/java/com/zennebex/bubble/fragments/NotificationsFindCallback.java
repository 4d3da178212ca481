/*
 * Receives the current user's notifications from the background query. On success it hands the
 * list to the fragment and ends the refresh. On error it shows the message and only stops the
 * spinner.
 */
package com.zennebex.bubble.fragments;

import android.widget.Toast;

import com.zennebex.bubble.R;
import com.zennebex.bubble.parseObjects.Notification2;
import com.parse.FindCallback;
import com.parse.ParseException;

import java.util.List;

class NotificationsFindCallback implements FindCallback<Notification2> {

    final NotificationsFragment fragment;


    NotificationsFindCallback(NotificationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void done(List<Notification2> list, ParseException e) {
        // On success the spinner stops inside finishRefresh, after the adapter is notified.
        if (e == null) {
            fragment.showNotifications(list);
            fragment.finishRefresh();
        } else {
            Toast.makeText(fragment.getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
            fragment.refreshLayout.setRefreshing(false);
        }

        // This runs on either outcome: a null or empty list gets the street drawable, and any
        // entries get the clouds colour.
        if (list == null || list.size() == 0) {
            fragment.recyclerView.setBackgroundResource(R.drawable.street);
        } else {
            fragment.recyclerView.setBackgroundResource(R.color.clouds);
        }
    }
}
