/*
 * Receives the sign-up result: success moves on to the fragment's push subscription, while failure
 * closes the loading dialog and shows the error briefly.
 */
package com.zennebex.bubble.fragments;

import android.widget.Toast;

import com.parse.ParseException;

class SignUpCallback implements com.parse.SignUpCallback {
    final SignUpColorFragment fragment;

    SignUpCallback(SignUpColorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void done(ParseException e) {
        if (e == null) {
            fragment.fetchCurrentUser();
        } else {
            // progressDialog is set by signUp before the request starts, so it is present here.
            fragment.progressDialog.dismiss();
            Toast.makeText(fragment.getActivity().getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
