package com.zennebex.bubble.fragments;

import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows a pending icon while the username is typed and starts an availability lookup after each
 * change.
 */
class SignUpUsernameWatcher implements TextWatcher {

    final SignUpFragment signUpFragment;

    SignUpUsernameWatcher(SignUpFragment signUpFragment) {
        this.signUpFragment = signUpFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // count is the number of characters just inserted, so zero means a deletion, which hides
        // the icon; the text is stored either way for the check.
        signUpFragment.username = s.toString();
        // After a deletion the icon stays hidden: the lookup's answer changes its glyph and colour
        // but not its visibility.
        if (count == 0) {
            signUpFragment.usernameStatusIcon.setVisibility(View.INVISIBLE);
        } else if (count > 0){
            // Any insertion, including pasted or replacing text, resets the icon to the grey
            // spinner.
            signUpFragment.usernameStatusIcon.setVisibility(View.VISIBLE);
            // getContext() must be non-null, so the fragment has to be attached while typing.
            int color = ContextCompat.getColor(signUpFragment.getContext(), android.R.color.darker_gray);
            signUpFragment.usernameStatusIcon.setTextColor(color);
            signUpFragment.usernameStatusIcon.setIcon("fa-spinner");

        }

    }

    @Override
    public void afterTextChanged(Editable s) {

        // Every change, deletions included, queries again with the text now in the field.
        if (signUpFragment.username != null) {
            signUpFragment.checkUsernameAvailable();
        }
    }
}
