package com.zennebex.bubble.fragments;

import android.view.View;

/**
 * Starts the Facebook log-in when clicked
 */
class FacebookLoginClickListener implements View.OnClickListener {

    /**
     * The listener is read at click time, so one set after construction is still used.
     */
    final LoginFragment fragment;

    FacebookLoginClickListener(LoginFragment loginFragment) {
        this.fragment = loginFragment;
    }

    @Override
    public void onClick(View v) {
        // Delegates to the fragment's listener, so that listener must be set before this view
        // can be clicked.
        fragment.listener.logInWithFacebook();
    }
}
