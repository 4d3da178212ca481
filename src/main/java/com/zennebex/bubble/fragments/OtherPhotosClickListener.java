/*
 * Click handler, set on another user's profile, that asks the host to show photos for that user's
 * id.
 */
package com.zennebex.bubble.fragments;

import android.view.View;

class OtherPhotosClickListener implements View.OnClickListener {
    final ProfileFragment profile;

    OtherPhotosClickListener(ProfileFragment profile) {
        this.profile = profile;
    }

    @Override
    public void onClick(View view) {
        profile.listener.showPhotos(profile.userId);
    }
}
