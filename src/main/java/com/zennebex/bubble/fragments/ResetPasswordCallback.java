package com.zennebex.bubble.fragments;

import android.widget.Toast;

import com.zennebex.bubble.R;
import com.parse.kf;
import com.parse.uz;

class ResetPasswordCallback implements uz {
    final SettingsFragment settingsFragment;

    ResetPasswordCallback(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void a(kf e) {
        // Only success shows a toast; a failed reset gives the user no message.
        if (e == null) {
            Toast.makeText(settingsFragment.l(), R.string.reset_password, Toast.LENGTH_LONG).show();
        }
    }
}
