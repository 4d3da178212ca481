/*
 * A tap on the login button starts a login with the username and password typed into the fragment.
 */
package com.zennebex.bubble.fragments;

import android.view.View;

class LoginButtonListener implements View.OnClickListener{
    final LoginFragment fragment;

    LoginButtonListener(LoginFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.login();
    }
}
