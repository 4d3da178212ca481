/*
 * Click handler that forwards a tap to SettingsFragment.openBlockedUsers, which asks the host
 * activity to show the blocked-users list.
 */
package com.zennebex.bubble.fragments;

import android.view.View;

class BlockedUsersListener implements View.OnClickListener {
    final SettingsFragment settingsFragment;

    BlockedUsersListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(View v) {
        settingsFragment.openBlockedUsers();
    }
}
