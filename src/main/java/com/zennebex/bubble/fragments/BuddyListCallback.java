/*
 * Receives the users found from the current user's pending buddy ids, stores them on
 * BuddyRequestsFragment, and moves on to loading posts for the same user record.
 */
package com.zennebex.bubble.fragments;

import android.widget.Toast;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.List;

class BuddyListCallback implements FindCallback<ParseObject> {

    final BuddyRequestsFragment buddiesFragment;
    final ParseObject buddy;

    BuddyListCallback(BuddyRequestsFragment buddiesFragment, ParseObject buddy) {

        this.buddiesFragment = buddiesFragment;
        this.buddy = buddy;
    }

    @Override
    public void done(List<ParseObject> users, ParseException e) {

        // On failure the error message is shown and the spinner is stopped, while buddies keeps
        // its previous contents.
        if (e != null) {
            Toast.makeText(buddiesFragment.getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
            buddiesFragment.refreshLayout.setRefreshing(false);
            return;
        }
        // A fresh list replaces the old one on each load, so repeated refreshes do not pile up the
        // same users.
        buddiesFragment.buddies = new ArrayList<>();
        buddiesFragment.buddies.addAll(users);
        buddiesFragment.loadBuddyPosts(buddy);
    }
}
