/*
 * Receives the single user fetched in ProfileFragment.onViewCreated, stores it on the profile and
 * fills in the view.
 */
package com.zennebex.bubble.fragments;

import android.util.Log;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseUser;

import java.util.List;

class ProfileLoadCallback implements GetCallback<ParseUser> {
    final ProfileFragment profile;

    ProfileLoadCallback(ProfileFragment profile) {
        this.profile = profile;
    }

    @Override
    public void done(ParseUser object, ParseException e) {
        // Failures are only logged, which leaves the profile unfilled and user null.
        if(e == null) {

            profile.user = object;

            profile.populateProfile(object);

            // For another user the listeners go on first, hiding the buddy-only buttons, and
            // refreshBuddyState then reveals them for a buddy; the reverse order would hide them
            // again.
            if (!profile.userId.equals(ParseUser.getCurrentUser().getObjectId())) {

                List<String> buddies = object.getList("buddies");
                profile.setButtonListeners(buddies);
                profile.refreshBuddyState();

            }


        } else {
            // something went wrong
            Log.d("error", "Error: " + e.getMessage());
        }
    }
}
