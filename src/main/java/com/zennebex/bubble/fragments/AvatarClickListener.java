/*
 * Handler for avatar taps that creates a new source dialog on each tap, stores it on the fragment
 * and shows it under a fixed tag.
 */
package com.zennebex.bubble.fragments;

import android.view.View;

import com.zennebex.bubble.dialogs.SourceDialogFragment;

class AvatarClickListener implements View.OnClickListener {

    final FacebookSignupFragment fragment;

    AvatarClickListener(FacebookSignupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
            fragment.pictureDialog = new SourceDialogFragment();
        fragment.pictureDialog.show(fragment.getFragmentManager(), "profilePictureFacebook");
    }
}
