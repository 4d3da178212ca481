/*
 * Opens the sign-up date picker when the birthday field is clicked, by calling back into the
 * owning SignUpFragment.
 */
package com.zennebex.bubble.fragments;

import android.view.View;

class BirthdayClickListener implements View.OnClickListener {

    final SignUpFragment signUpFragment;

    BirthdayClickListener(SignUpFragment signUpFragment) {
        this.signUpFragment = signUpFragment;
    }

    @Override
    public void onClick(View v) {
        signUpFragment.showDatePicker();
    }
}
