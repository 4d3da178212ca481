package com.zennebex.bubble.fragments;

import com.parse.ParseException;
import com.parse.vb;

/**
 * After the profile save finishes, reports whether the username was set, whether or not an error
 * came back.
 */
class ProfileSaveCallback implements vb {

    final EditProfileFragment fragment;

    ProfileSaveCallback(EditProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(ParseException e) {
        fragment.listener.onAvailabilityChanged(fragment.usernameSet);
    }
}
