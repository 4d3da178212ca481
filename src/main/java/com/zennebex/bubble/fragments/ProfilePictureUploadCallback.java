/*
 * Receives the result of saving a profile picture file: on failure it shows the error as a long
 * toast, and on success it stores the file on the fragment's pending user under profilePicture.
 */
package com.zennebex.bubble.fragments;

import android.widget.Toast;

import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.SaveCallback;

class ProfilePictureUploadCallback implements SaveCallback {
    final SignUpColorFragment fragment;
    final ParseFile picture;

    ProfilePictureUploadCallback(SignUpColorFragment fragment, ParseFile picture) {
        this.fragment = fragment;
        this.picture = picture;
    }

    @Override
    public void done(ParseException e) {
        if (e != null) {
            Toast.makeText(fragment.getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            fragment.newUser.put("profilePicture", this.picture);
        }
    }
}
