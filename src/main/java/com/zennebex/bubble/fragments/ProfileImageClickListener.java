/*
 * Opens the profile picture source dialog when the image is tapped, keeping the new dialog in
 * SignUpSecondFragment's imagePickerDialog field and showing it under the tag "profilePicture".
 */
package com.zennebex.bubble.fragments;

import android.view.View;

import com.zennebex.bubble.dialogs.SourceDialogFragment;

class ProfileImageClickListener implements View.OnClickListener {

    final SignUpSecondFragment secondFragment;

    ProfileImageClickListener(SignUpSecondFragment secondFragment) {
        this.secondFragment = secondFragment;
    }

    @Override
    public void onClick(View v) {

        secondFragment.imagePickerDialog = new SourceDialogFragment();
        secondFragment.imagePickerDialog.show(secondFragment.getFragmentManager(), "profilePicture");
    }
}
