package com.zennebex.bubble.activities;

import android.net.Uri;

import com.zennebex.bubble.R;
import com.zennebex.bubble.fragments.PhotoGridFragment;

/**
 * Runs after a "galleryPicture" source (photo grid's add button): the picked picture is added to
 * the photo grid in the content area, which saves it.
 */
class AddGridPhotoRunnable implements Runnable {
    final HomeActivity activity;
    final Uri imageUri;

    AddGridPhotoRunnable(HomeActivity activity, Uri imageUri) {
        this.activity = activity;
        this.imageUri = imageUri;
    }

    @Override
    public void run() {
        Object fragment = activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_home_content_main);
        if (imageUri != null && fragment instanceof PhotoGridFragment) {
            ((PhotoGridFragment) fragment).addPhoto(imageUri);
        }
    }
}
