/*
 * Click handler for a profile's add-buddy button: it sends a buddy request through the profile,
 * then relabels the button "Pending".
 */
package com.zennebex.bubble.fragments;

import android.view.View;

class AddBuddyClickListener implements View.OnClickListener {
    final ProfileFragment profile;

    AddBuddyClickListener(ProfileFragment profile) {
        this.profile = profile;
    }

    @Override
    public void onClick(View v) {

        profile.sendBuddyRequest();
        profile.addBuddyButton.setLabelText("Pending");

    }
}
