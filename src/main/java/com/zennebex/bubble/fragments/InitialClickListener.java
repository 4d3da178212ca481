/*
 * Handler for the first avatar tap that replaces itself with AvatarClickListener, so later taps
 * open the picture source dialog.
 */
package com.zennebex.bubble.fragments;

import android.view.View;

class InitialClickListener implements View.OnClickListener {

    final FacebookSignupFragment fragment;

    InitialClickListener(FacebookSignupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.setProfilePictureListener();
    }


}
