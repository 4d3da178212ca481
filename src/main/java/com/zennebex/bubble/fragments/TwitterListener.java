/*
 * Click handler for the Twitter button; a tap makes SettingsFragment open the Twitter page through
 * a view intent.
 */
package com.zennebex.bubble.fragments;

import android.view.View;

class TwitterListener implements View.OnClickListener {
    final SettingsFragment settingsFragment;

    TwitterListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(View v) {
        settingsFragment.openTwitter();
    }
}
