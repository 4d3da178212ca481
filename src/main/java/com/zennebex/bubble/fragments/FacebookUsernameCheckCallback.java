/*
 * Handles the username lookup for FacebookSignupFragment. A found user marks the name as taken
 * with a red cross, and OBJECT_NOT_FOUND marks it free with a green check; usernameAvailable is
 * set to match.
 */
package com.zennebex.bubble.fragments;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseUser;

class FacebookUsernameCheckCallback implements GetCallback<ParseUser> {

    final FacebookSignupFragment fragment;

    FacebookUsernameCheckCallback(FacebookSignupFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void done(ParseUser user, ParseException e) {
        // Any other error code changes nothing, so the spinner and the previous availability value
        // stay.
        if (e == null) {
            if (user != null) {
                // The username is taken/invalid
                fragment.statusIcon.setIcon("fa-times-circle");
                int textColor = fragment.getActivity().getResources().getColor(android.R.color.holo_red_dark);
                fragment.statusIcon.setTextColor(textColor);
                fragment.usernameAvailable = false;
            }
        } else if (e.getCode() == ParseException.OBJECT_NOT_FOUND) {
            // No user has this name, so the username is available
            fragment.statusIcon.setIcon("fa-check-circle");
            int textColor = fragment.getActivity().getResources().getColor(android.R.color.holo_green_dark);
            fragment.statusIcon.setTextColor(textColor);
            fragment.usernameAvailable = true;
        }

    }
}
