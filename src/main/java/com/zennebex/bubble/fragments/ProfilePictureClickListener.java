/*
 * Opens a SourceDialogFragment when the profile picture is tapped. It uses the host activity's
 * support fragment manager and the tag "editScreenProfilePicture".
 */
package com.zennebex.bubble.fragments;

import android.view.View;

import com.zennebex.bubble.dialogs.SourceDialogFragment;

class ProfilePictureClickListener implements View.OnClickListener {
    final EditProfileFragment editProfileFragment;

    ProfilePictureClickListener(EditProfileFragment editProfileFragment) {
        this.editProfileFragment = editProfileFragment;
    }

    @Override
    public void onClick(View v) {
        SourceDialogFragment dialogFragment = new SourceDialogFragment();
        // Needs the fragment to be attached, because getActivity supplies the fragment manager.
        dialogFragment.show(editProfileFragment.getActivity().getSupportFragmentManager(), "editScreenProfilePicture");
    }
}
