/*
 * Sends a tap on the profile screen's complete button to saveProfile. That method saves only when
 * validUsername is true and otherwise shows a toast.
 */
package com.zennebex.bubble.fragments;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
    final EditProfileFragment editProfileFragment;

    SaveClickListener(EditProfileFragment editProfileFragment) {
        this.editProfileFragment = editProfileFragment;
    }

    @Override
    public void onClick(View v) {
        editProfileFragment.saveProfile();
    }
}
