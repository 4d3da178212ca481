package com.zennebex.bubble.fragments;

import android.widget.Toast;

import com.parse.ParseException;
import com.parse.SaveCallback;

/**
 * After the profile save succeeds, reports whether the username was set; a failed save shows the
 * server's error.
 */
class ProfileSaveCallback implements SaveCallback {

    final EditProfileFragment fragment;

    ProfileSaveCallback(EditProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void done(ParseException e) {
        if (e == null) {
            fragment.listener.onAvailabilityChanged(fragment.usernameSet);
        } else {
            Toast.makeText(fragment.getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
