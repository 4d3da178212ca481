/*
 * Hands an image URI, when run, to the SignUpSecondFragment in the activity's container to use as
 * the profile picture.
 */
package com.zennebex.bubble.activities;

import android.net.Uri;

import com.zennebex.bubble.R;
import com.zennebex.bubble.fragments.SignUpSecondFragment;

class SignUpPictureRunnable implements Runnable {
    final LoginActivity activity;
    final Uri uri;

    SignUpPictureRunnable(LoginActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public void run() {
        // A null URI does nothing; otherwise the container must hold a SignUpSecondFragment when
        // this runs, or the cast fails.
        if (uri != null) {
            //give the image to the fragment
            ((SignUpSecondFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container)).setProfileImage(uri);
        }
    }
}
