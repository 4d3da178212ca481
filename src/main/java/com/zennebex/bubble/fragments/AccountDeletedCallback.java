package com.zennebex.bubble.fragments;

import android.util.Log;

import com.parse.FunctionCallback;
import com.parse.ParseException;

/**
 * The server has answered the account deletion; the user is logged out either way.
 */
class AccountDeletedCallback implements FunctionCallback<Object> {
    final SettingsFragment settingsFragment;

    AccountDeletedCallback(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void done(Object result, ParseException e) {
        if (e != null) {
            Log.e("SettingsFragment", "Deleting the account failed: " + e.getMessage(), e);
        }
        // Runs on success and failure alike, so a failed deletion still ends the session; the
        // error is only logged.
        settingsFragment.logOut();
    }
}
