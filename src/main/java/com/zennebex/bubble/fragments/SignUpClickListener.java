package com.zennebex.bubble.fragments;

import android.view.View;

/**
 * The sign-up tap only asks the host to show progress.
 */
class SignUpClickListener implements View.OnClickListener{
    final LoginFragment fragment;

    SignUpClickListener(LoginFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.listener.showProgress();
    }
}
