/*
 * Handles the username lookup for EditProfileFragment. A found user sets a red cross and
 * validUsername false, while OBJECT_NOT_FOUND sets a green check and validUsername true.
 */
package com.zennebex.bubble.fragments;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseUser;

class UsernameCheckCallback implements GetCallback<ParseUser> {

    final EditProfileFragment fragment;

    UsernameCheckCallback(EditProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void done(ParseUser user, ParseException e) {
        // Errors other than OBJECT_NOT_FOUND leave the icon and validUsername unchanged.
        if (e == null) {
            if (user != null) {
                // The username is taken/invalid
                fragment.usernameIcon.setIcon("fa-times-circle");
                // getActivity is read when the result arrives, so the fragment is expected to
                // still be attached then.
                int textColor = fragment.getActivity().getResources().getColor(android.R.color.holo_red_dark);
                fragment.usernameIcon.setTextColor(textColor);
                fragment.validUsername = false;
            }
        } else if (e.getCode() == ParseException.OBJECT_NOT_FOUND) {
            // No user has this name, so the username is available
            fragment.usernameIcon.setIcon("fa-check-circle");
            int textColor = fragment.getActivity().getResources().getColor(android.R.color.holo_green_dark);
            fragment.usernameIcon.setTextColor(textColor);
            fragment.validUsername = true;
        }

    }
}
