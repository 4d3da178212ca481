package com.zennebex.bubble.activities;

import android.view.View;

import com.zennebex.bubble.dialogs.SourceDialogFragment;

/**
 * A tap on the header's profile picture asks for a new one from the camera or the gallery; the
 * "profilePicture" tag routes the result to uploadProfilePicture.
 */
class ProfileImageClickListener implements View.OnClickListener {

    final HomeActivity activity;
    ProfileImageClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.pictureSourceDialog = new SourceDialogFragment();
        activity.pictureSourceDialog.show(activity.getSupportFragmentManager(), "profilePicture");
    }
}
