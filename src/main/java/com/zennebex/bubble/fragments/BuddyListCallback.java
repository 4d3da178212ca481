package com.zennebex.bubble.fragments;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the pending-buddy users and then loads posts for the same user record.
 */
class BuddyListCallback implements FindCallback<ParseObject> {

    final BuddiesFragment2 buddiesFragment;
    final ParseObject buddy;

    BuddyListCallback(BuddiesFragment2 buddiesFragment, ParseObject buddy) {

        this.buddiesFragment = buddiesFragment;
        this.buddy = buddy;
    }

    @Override
    public void done(List<ParseObject> postList, ParseException e) {

        buddiesFragment.buddies = new ArrayList<>();
        // postList must be non-null, because addAll throws on null.
        buddiesFragment.buddies.addAll(postList);
        buddiesFragment.loadBuddyPosts(buddy);
    }
}
