/*
 * Click handler for the remove-buddy state: it asks the profile to remove the displayed user, then
 * relabels the button.
 */
package com.zennebex.bubble.fragments;

import android.view.View;

class RemoveBuddyClickListener implements View.OnClickListener {
    final ProfileFragment profile;

    RemoveBuddyClickListener(ProfileFragment profile) {
        this.profile = profile;
    }

    @Override
    public void onClick(View v) {
        profile.removeBuddy();
        profile.addBuddyButton.setLabelText("Pending");

    }
}
