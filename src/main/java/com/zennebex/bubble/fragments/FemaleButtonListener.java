/*
 * Marks female as the chosen gender on the sign-up form: the female button turns pink, the male
 * button turns grey, and SignUpFragment's gender field becomes "female".
 */
package com.zennebex.bubble.fragments;

import android.view.View;

import com.zennebex.bubble.R;

class FemaleButtonListener implements View.OnClickListener {

    final SignUpFragment signUpFragment;

    FemaleButtonListener(SignUpFragment signUpFragment) {

        this.signUpFragment = signUpFragment;
    }

    @Override
    public void onClick(View v) {

        signUpFragment.femaleButton.setBackgroundResource(R.drawable.buttonshape_pink);
        signUpFragment.maleButton.setBackgroundResource(R.drawable.buttonshape_grey);
        signUpFragment.gender = "female";
    }
}
