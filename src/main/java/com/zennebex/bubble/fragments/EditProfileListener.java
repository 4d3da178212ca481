/*
 * Click handler for the edit-profile button; SettingsFragment then asks its host activity to show
 * profile editing with initial set false.
 */
package com.zennebex.bubble.fragments;

import android.view.View;

class EditProfileListener implements View.OnClickListener {
    final SettingsFragment settingsFragment;

    EditProfileListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(View v) {
        settingsFragment.openEditProfile();
    }
}
