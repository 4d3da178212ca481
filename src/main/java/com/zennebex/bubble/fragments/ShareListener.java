/*
 * Click handler for the share button; a tap makes SettingsFragment open a chooser for sending a
 * text share message.
 */
package com.zennebex.bubble.fragments;

import android.view.View;

class ShareListener implements View.OnClickListener {
    final SettingsFragment settingsFragment;

    ShareListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(View v) {
        settingsFragment.shareApp();
    }
}
