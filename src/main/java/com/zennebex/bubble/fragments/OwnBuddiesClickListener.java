/*
 * Click handler for one's own profile that passes the current user's buddies list, captured when
 * set, to the host with the profile's id.
 */
package com.zennebex.bubble.fragments;

import android.view.View;

import java.util.ArrayList;

class OwnBuddiesClickListener implements View.OnClickListener {
    final ProfileFragment profile;
    final ArrayList buddies;

    OwnBuddiesClickListener(ProfileFragment profile, ArrayList buddies) {
        this.profile = profile;
        this.buddies = buddies;
    }

    @Override
    public void onClick(View view) {
        profile.listener.showBuddies(profile.userId, buddies);
    }
}
