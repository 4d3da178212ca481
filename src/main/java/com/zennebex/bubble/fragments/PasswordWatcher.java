/*
 * Updates the password status icon on every keystroke to show whether the typed password reaches
 * the eight-character minimum that submitSignUp enforces.
 */
package com.zennebex.bubble.fragments;

import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class PasswordWatcher implements TextWatcher {

    final SignUpFragment signUpFragment;

    PasswordWatcher(SignUpFragment signUpFragment) {
        this.signUpFragment = signUpFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Empty text hides the icon, 1 to 7 characters show a red cross, and 8 or more show a
        // green check; for example "abc1234" (7) is red and "abc12345" (8) is green.
        if (s.length() == 0) {
            signUpFragment.passwordStatusIcon.setVisibility(View.INVISIBLE);
        } else if (s.length() < 8){
            signUpFragment.passwordStatusIcon.setVisibility(View.VISIBLE);
            signUpFragment.passwordStatusIcon.setIcon("fa-times-circle");
            // The color is resolved from the fragment's context, which requires the fragment to be
            // attached when the text changes.
            int color = ContextCompat.getColor(signUpFragment.getContext(), android.R.color.holo_red_dark);
            signUpFragment.passwordStatusIcon.setTextColor(color);

        }
        else{
            signUpFragment.passwordStatusIcon.setVisibility(View.VISIBLE);
            signUpFragment.passwordStatusIcon.setIcon("fa-check-circle");
            int color = ContextCompat.getColor(signUpFragment.getContext(), android.R.color.holo_green_dark);
            signUpFragment.passwordStatusIcon.setTextColor(color);
        }

    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
