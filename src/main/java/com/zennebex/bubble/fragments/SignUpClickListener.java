package com.zennebex.bubble.fragments;

import android.view.View;

/**
 * The sign-up tap asks the host to show the sign-up page.
 */
class SignUpClickListener implements View.OnClickListener{
    final LoginFragment fragment;

    SignUpClickListener(LoginFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.listener.showSignUp();
    }
}
