/*
 * Receives the outcome of a password-reset email request and shows the reset_password string as a
 * long toast only when the request succeeded.
 */
package com.zennebex.bubble.fragments;

import android.widget.Toast;

import com.zennebex.bubble.R;
import com.parse.ParseException;
import com.parse.RequestPasswordResetCallback;

class ResetPasswordCallback implements RequestPasswordResetCallback {
    final SettingsFragment settingsFragment;

    ResetPasswordCallback(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void done(ParseException e) {
        // A failed request, signalled by a non-null exception, produces no message.
        if (e == null) {
            Toast.makeText(settingsFragment.getActivity(), R.string.reset_password, Toast.LENGTH_LONG).show();
        }
    }
}
