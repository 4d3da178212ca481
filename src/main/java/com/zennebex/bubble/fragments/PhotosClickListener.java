/*
 * Click handler for one's own profile that asks the host to show photos for the profile's user id.
 */
package com.zennebex.bubble.fragments;

import android.view.View;

class PhotosClickListener implements View.OnClickListener {
    final ProfileFragment profile;

    PhotosClickListener(ProfileFragment profile) {
        this.profile = profile;
    }

    @Override
    public void onClick(View view) {
        profile.listener.showPhotos(profile.userId);
    }
}
