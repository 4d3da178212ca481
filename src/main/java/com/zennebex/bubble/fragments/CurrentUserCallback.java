package com.zennebex.bubble.fragments;

import android.widget.Toast;

import com.parse.ParseException;
import com.parse.SaveCallback;

/**
 * Ends the sign-up once the new user's push channel subscription is done: closes the loading
 * dialog and hands the user's colour to the host activity.
 */
class CurrentUserCallback implements SaveCallback {

    final SignUpColorFragment fragment;

    CurrentUserCallback(SignUpColorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void done(ParseException e) {
        // Dismissed first, on either outcome, so the dialog does not stay open after an error.
        fragment.progressDialog.dismiss();
        // The account already exists, so a failed subscription is only reported and sign-up
        // still goes on.
        if (e != null) {
            Toast.makeText(fragment.getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        // Reads "color" from the new user, so that value must be set before the subscription
        // starts.
        fragment.listener.onColorSelected(fragment.newUser.getString("color"));
    }
}
