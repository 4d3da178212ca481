/*
 * Click handler for the contact button; a tap makes SettingsFragment open its contact page through
 * a view intent.
 */
package com.zennebex.bubble.fragments;

import android.view.View;

class ContactListener implements View.OnClickListener {
    final SettingsFragment settingsFragment;

    ContactListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(View v) {
        settingsFragment.openContactPage();
    }
}
