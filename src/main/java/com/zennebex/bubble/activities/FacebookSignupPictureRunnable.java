/*
 * Hands an image URI, when run, to the FacebookSignupFragment in the activity's container so it
 * can set it as the profile image.
 */
package com.zennebex.bubble.activities;

import android.net.Uri;

import com.zennebex.bubble.R;
import com.zennebex.bubble.fragments.FacebookSignupFragment;

class FacebookSignupPictureRunnable implements Runnable {
    final LoginActivity activity;
    final Uri uri;

    FacebookSignupPictureRunnable(LoginActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public void run() {
        // A null URI is skipped; otherwise the container must hold a FacebookSignupFragment at run
        // time or the cast fails.
        if (uri != null) {
            ((FacebookSignupFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container)).setProfileImage(uri);
        }
    }
}
