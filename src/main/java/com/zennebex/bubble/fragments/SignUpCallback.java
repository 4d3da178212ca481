package com.zennebex.bubble.fragments;

import android.widget.Toast;

import com.parse.kf;
import com.parse.ve;

class SignUpCallback implements ve {
    final SignUpColorFragment fragment;

    SignUpCallback(SignUpColorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(kf e) {
        // Only after a successful sign-up is the current user fetched.
        if (e == null) {
            fragment.fetchCurrentUser();
        } else {
            Toast.makeText(fragment.l().getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
