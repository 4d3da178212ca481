package com.zennebex.bubble.fragments;

import android.widget.Toast;

import com.parse.kf;
import com.parse.kt;
import com.parse.vb;

class ProfilePictureUploadCallback implements vb {
    final SignUpColorFragment fragment;
    final kt picture;

    ProfilePictureUploadCallback(SignUpColorFragment fragment, kt picture) {
        this.fragment = fragment;
        this.picture = picture;
    }

    @Override
    public void a(kf e) {
        // On failure the error message is toasted and no picture is set on the user.
        if (e != null) {
            Toast.makeText(fragment.l(), e.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            fragment.newUser.b("profilePicture", this.picture);
        }
    }
}
