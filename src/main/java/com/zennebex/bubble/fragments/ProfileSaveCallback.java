package com.zennebex.bubble.fragments;

import com.parse.ParseException;
import com.parse.SaveCallback;

/**
 * After the profile save finishes, reports whether the username was set, whether or not an error
 * came back.
 */
class ProfileSaveCallback implements SaveCallback {

    final EditProfileFragment fragment;

    ProfileSaveCallback(EditProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void done(ParseException e) {
        fragment.listener.onAvailabilityChanged(fragment.usernameSet);
    }
}
