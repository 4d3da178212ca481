/*
 * Marks male as the chosen gender on the sign-up form: the male button turns pink, the female
 * button turns grey, and SignUpFragment's gender field becomes "male".
 */
package com.zennebex.bubble.fragments;

import android.view.View;

import com.zennebex.bubble.R;

class MaleButtonListener implements View.OnClickListener {

    final SignUpFragment signUpFragment;

    MaleButtonListener(SignUpFragment signUpFragment) {

        this.signUpFragment = signUpFragment;
    }

    @Override
    public void onClick(View v) {

        signUpFragment.femaleButton.setBackgroundResource(R.drawable.buttonshape_grey);
        signUpFragment.maleButton.setBackgroundResource(R.drawable.buttonshape_pink);
        signUpFragment.gender = "male";
    }
}
