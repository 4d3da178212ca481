/*
 * Click handler for the change-password button; a tap opens SettingsFragment's reset-password
 * dialog, which asks for an email address.
 */
package com.zennebex.bubble.fragments;

import android.view.View;

class ChangePasswordListener implements View.OnClickListener {
    final SettingsFragment settingsFragment;

    ChangePasswordListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(View v) {
        settingsFragment.showResetPasswordDialog();
    }
}
