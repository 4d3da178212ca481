/*
 * Handles the OK button of the reset-password dialog by reading the email field and passing it to
 * SettingsFragment.resetPassword.
 */
package com.zennebex.bubble.fragments;

import android.content.DialogInterface;
import android.widget.EditText;

class ResetPasswordDialogListener implements DialogInterface.OnClickListener {
    final SettingsFragment settingsFragment;
    final EditText inputField;

    ResetPasswordDialogListener(SettingsFragment settingsFragment, EditText inputField) {
        this.settingsFragment = settingsFragment;
        this.inputField = inputField;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The text is read at click time and passed on unchecked, even if it is empty.
        String mail = inputField.getText().toString();
        settingsFragment.resetPassword(mail);
    }
}
