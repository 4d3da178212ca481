/*
 * Click handler that asks the host to show the buddies list captured at construction, together
 * with the displayed profile's user id.
 */
package com.zennebex.bubble.fragments;

import android.view.View;

import java.util.ArrayList;

class BuddiesClickListener implements View.OnClickListener {
    final ProfileFragment profile;
    final ArrayList buddies;

    BuddiesClickListener(ProfileFragment profile, ArrayList buddies) {
        this.profile = profile;
        this.buddies = buddies;
    }

    @Override
    public void onClick(View view) {
        profile.listener.showBuddies(profile.userId, buddies);
    }
}
