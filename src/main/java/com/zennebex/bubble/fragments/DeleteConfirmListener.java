/*
 * Serves both buttons of the delete confirmation dialog; one instance is shared, and the which
 * argument tells Yes from No.
 */
package com.zennebex.bubble.fragments;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final SettingsFragment settingsFragment;

    DeleteConfirmListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which){
            case DialogInterface.BUTTON_POSITIVE:
                settingsFragment.deleteAccount();
                break;

            // No needs no action here, because alert dialog buttons close the dialog themselves.
            case DialogInterface.BUTTON_NEGATIVE:
                break;
        }
    }
}
