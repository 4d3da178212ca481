package com.zennebex.bubble.fragments;

import android.view.View;

/**
 * Refreshes the feed when clicked
 */
class ReloadClickListener implements View.OnClickListener {

    final LoginFragment fragment;

    ReloadClickListener(LoginFragment loginFragment) {
        this.fragment = loginFragment;
    }

    @Override
    public void onClick(View v) {
        // Delegates to the fragment's feed listener, so that listener must be set before this view
        // can be clicked.
        fragment.listener.refreshFeed();
    }
}
