package com.zennebex.bubble.activities;

import android.net.Uri;

import com.zennebex.bubble.R;
import com.zennebex.bubble.fragments.EditProfileFragment;

/**
 * Runs after an "editScreenProfilePicture" source: the edit profile screen shows the picture and
 * saves it as the profile picture.
 */
class DisplayImageRunnable implements Runnable {
    final HomeActivity activity;
    final Uri imageUri;

    DisplayImageRunnable(HomeActivity activity, Uri imageUri) {
        this.activity = activity;
        this.imageUri = imageUri;
    }

    @Override
    public void run() {
        Object fragment = activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_home_content_main);
        if (imageUri != null && fragment instanceof EditProfileFragment) {
            ((EditProfileFragment) fragment).setPicture(imageUri);
        }
    }
}
