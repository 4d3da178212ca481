/*
 * Parse callback that hands a successful buddies query result to BuddiesFragment.showBuddies.
 */
package com.zennebex.bubble.fragments;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseUser;

import java.util.List;

class BuddiesLoadCallback implements FindCallback<ParseUser> {
    final BuddiesFragment buddiesFragment;

    BuddiesLoadCallback(BuddiesFragment buddiesFragment) {
        this.buddiesFragment = buddiesFragment;
    }

    @Override
    public void done(List<ParseUser> users, ParseException e) {
        // On an error nothing is shown, and the list keeps its earlier state.
        if(e == null){

            buddiesFragment.showBuddies(users);

        }
    }
}
