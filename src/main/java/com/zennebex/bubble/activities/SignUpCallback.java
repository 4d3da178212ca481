/*
 * Finishes the Parse save of a new account: a null error means success, which marks the activity
 * logged in, opens the main screen and pops the top back-stack entry.
 */
package com.zennebex.bubble.activities;

import android.widget.Toast;

import com.parse.ParseException;
import com.parse.SaveCallback;

class SignUpCallback implements SaveCallback {
    final LoginActivity activity;
    SignUpCallback(LoginActivity callbackActivity) {
        activity = callbackActivity;
    }

    @Override
    public void done(ParseException err) {
        if (err == null) {
            // The progress dialog is dismissed on both paths, so a finished save never leaves it
            // showing.
            activity.progressDialog.dismiss();
            activity.loggedIn = true;
            activity.goToMain();
            // FragmentManager performs this pop asynchronously, after goToMain has already been
            // called.
            activity.getSupportFragmentManager().popBackStack();
        } else {
            activity.progressDialog.dismiss();
            // A failed sign-up shows the message and leaves the screen open to correct and retry.
            Toast.makeText(activity.getApplicationContext(), err.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
