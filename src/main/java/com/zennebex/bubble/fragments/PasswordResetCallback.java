package com.zennebex.bubble.fragments;

import android.widget.Toast;

import com.zennebex.bubble.R;
import com.parse.ParseException;
import com.parse.RequestPasswordResetCallback;

/**
 * Reports the result of a password reset request made from the login screen: the reset
 * message on success, the server's error otherwise.
 */
class PasswordResetCallback implements RequestPasswordResetCallback {

    final LoginFragment fragment;

    PasswordResetCallback(LoginFragment loginFragment) {
        fragment = loginFragment;
    }

    /**
     * Either outcome only shows a long toast; the login fragment's state is left unchanged.
     */
    @Override
    public void done(ParseException e) {
        if (e == null) {
            Toast.makeText(fragment.getActivity(), R.string.reset_password, Toast.LENGTH_LONG).show();
        } else {
            // The exception's own message is shown as it is.
            Toast.makeText(fragment.getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
