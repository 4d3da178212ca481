/*
 * Click handler that asks the host to open messages for the displayed profile's user id and
 * username.
 */
package com.zennebex.bubble.fragments;

import android.view.View;

class MessageClickListener implements View.OnClickListener {
    final ProfileFragment profile;

    MessageClickListener(ProfileFragment profile) {
        this.profile = profile;
    }

    @Override
    public void onClick(View v) {
        profile.listener.openMessages(profile.userId, profile.username);
    }
}
