/*
 * Click handler for the Facebook button; a tap makes SettingsFragment open the Facebook page
 * through a view intent.
 */
package com.zennebex.bubble.fragments;

import android.view.View;

class FacebookListener implements View.OnClickListener {
    final SettingsFragment settingsFragment;

    FacebookListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(View v) {
        settingsFragment.openFacebook();
    }
}
