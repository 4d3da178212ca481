/*
 * Click handler for the log-out button; a tap ends the Parse session and sends the user to the
 * login screen.
 */
package com.zennebex.bubble.fragments;

import android.view.View;

class LogOutListener implements View.OnClickListener {
    final SettingsFragment settingsFragment;

    LogOutListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(View v) {
        settingsFragment.logOut();
    }
}
