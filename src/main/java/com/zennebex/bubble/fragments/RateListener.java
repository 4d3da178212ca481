/*
 * Click handler for the rate button; a tap makes SettingsFragment open the app's store listing for
 * rating.
 */
package com.zennebex.bubble.fragments;

import android.view.View;

class RateListener implements View.OnClickListener {
    final SettingsFragment settingsFragment;

    RateListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(View v) {
        settingsFragment.openStoreRating();
    }
}
