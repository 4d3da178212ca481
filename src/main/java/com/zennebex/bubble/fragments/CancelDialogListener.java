/*
 * Handles the Cancel button of the reset-password dialog built by SettingsFragment by cancelling
 * the dialog the click came from.
 */
package com.zennebex.bubble.fragments;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final SettingsFragment settingsFragment;

    CancelDialogListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
