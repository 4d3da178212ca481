package com.zennebex.bubble.fragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * On each edit, shows a pending icon and stores the text, then starts a username check.
 */
class FacebookUsernameWatcher implements TextWatcher {

    final FacebookSignupFragment fragment;

    FacebookUsernameWatcher(FacebookSignupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // count is the number of characters just inserted, so zero means a deletion, which hides
        // the icon; the text is stored either way for the check.
        fragment.username = s.toString();
        if (count == 0) {
            fragment.statusIcon.setVisibility(View.INVISIBLE);
        } else if (count > 0) {

            // Any insertion, including pasted or replacing text, resets the icon to the grey
            // spinner.
            fragment.statusIcon.setVisibility(View.VISIBLE);
            // Set the loading color and text
            int textColor = fragment.getResources().getColor(android.R.color.darker_gray);
            fragment.statusIcon.setTextColor(textColor);
            fragment.statusIcon.setIcon("fa-spinner");

        }

    }

    /**
     * onTextChanged has just stored the text, so username is never null here and a check starts
     * after every edit, deletions included.
     */
    @Override
    public void afterTextChanged(Editable s) {

        // if the username isn't null check server for username
        if (fragment.username != null) fragment.checkUsername();

    }
}
