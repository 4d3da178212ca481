/*
 * Click handler for the delete-account button; a tap only shows the confirmation dialog, and
 * deletion waits for its positive button.
 */
package com.zennebex.bubble.fragments;

import android.view.View;

class DeleteAccountListener implements View.OnClickListener {
    final SettingsFragment settingsFragment;

    DeleteAccountListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(View v) {
        settingsFragment.confirmDeleteAccount();
    }
}
