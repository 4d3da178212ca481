package com.zennebex.bubble.fragments;

import android.widget.Toast;

import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseUser;

/*
 * Handles the user returned by the login request; shows the error otherwise
 */
class LoginResultCallback implements LogInCallback {

    final LoginFragment fragment;

    LoginResultCallback(LoginFragment loginFragment) {
        fragment = loginFragment;
    }

    @Override
    public void done(ParseUser user, ParseException e) {
        // A null user means the login failed, and the exception then carries the message shown to
        // the user.
        if (user != null) {
            // Login success is handled before the host is told of the log-in.
            fragment.handleLoginSuccess();
            fragment.listener.onLoggedIn();
        } else {
            // Relies on Parse passing an exception whenever the user is null; neither the fragment
            // nor the host is told of the failure.
            Toast.makeText(fragment.getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
