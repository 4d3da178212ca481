/*
 * Takes the current user's freshly fetched record and, when it has a pendingBuddies list,
 * continues the buddy request load with it; errors appear as a long toast.
 */
package com.zennebex.bubble.fragments;

import android.widget.Toast;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

class PendingBuddyCallback implements GetCallback<ParseObject> {

    final BuddyRequestsFragment buddiesFragment;

    PendingBuddyCallback(BuddyRequestsFragment buddiesFragment) {
        this.buddiesFragment = buddiesFragment;
    }

    @Override
    public void done(ParseObject user, ParseException e) {

        if (e == null) {
            // With no pendingBuddies field, nothing further is queried.
            if (user.get("pendingBuddies") != null) {
                buddiesFragment.loadPendingBuddies(user);
            }
        } else {
            Toast.makeText(buddiesFragment.getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
