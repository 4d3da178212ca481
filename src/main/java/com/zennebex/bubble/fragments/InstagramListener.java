/*
 * Click handler for the Instagram button; a tap makes SettingsFragment open the Instagram page
 * through a view intent.
 */
package com.zennebex.bubble.fragments;

import android.view.View;

class InstagramListener implements View.OnClickListener {
    final SettingsFragment settingsFragment;

    InstagramListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(View v) {
        settingsFragment.openInstagram();
    }
}
