/*
 * Turns the result of the lowercase username lookup into the username status icon: a red cross
 * when a user already has the name, and a green check when none does.
 */
package com.zennebex.bubble.fragments;

import android.support.v4.content.ContextCompat;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseUser;

class SignUpUsernameCheckCallback implements GetCallback<ParseUser> {


    final SignUpFragment signUpFragment;

    SignUpUsernameCheckCallback(SignUpFragment signUpFragment) {
        this.signUpFragment = signUpFragment;
    }

    @Override
    public void done(ParseUser user, ParseException e) {

        // Errors other than OBJECT_NOT_FOUND change nothing, so the icon keeps whatever
        // SignUpUsernameWatcher last set.
        if (e == null) {

            if (user != null) {

                signUpFragment.usernameStatusIcon.setIcon("fa-times-circle");
                // The color is resolved from the fragment's context, so the fragment must still be
                // attached when the lookup returns.
                int color = ContextCompat.getColor(signUpFragment.getContext(), android.R.color.holo_red_dark);
                signUpFragment.usernameStatusIcon.setTextColor(color);
            }

        } else if (e.getCode() == ParseException.OBJECT_NOT_FOUND) {

            // No user has this name, so the username is available.
            signUpFragment.usernameStatusIcon.setIcon("fa-check-circle");
            int color = ContextCompat.getColor(signUpFragment.getContext(), android.R.color.holo_green_dark);
            signUpFragment.usernameStatusIcon.setTextColor(color);
        }
    }
}
