package com.zennebex.bubble.fragments;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Copies the description text into the profile's bio after each edit, so the profile sent on
 * holds the latest description.
 */
class DescriptionWatcher implements TextWatcher {

    final SignUpSecondFragment fragment;

    DescriptionWatcher(SignUpSecondFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Only the text after the edit matters, so this callback and the next do nothing.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * An emptied field sets the bio to the empty string, not null.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // user is read from the arguments in onCreate, before the view and this watcher exist.
        fragment.user.setBio(s.toString());
    }
}
