/*
 * Click handler for the licenses button; a tap makes SettingsFragment open its licenses page
 * through a view intent.
 */
package com.zennebex.bubble.fragments;

import android.view.View;

class LicensesListener implements View.OnClickListener {
    final SettingsFragment settingsFragment;

    LicensesListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(View v) {
        settingsFragment.openLicenses();
    }
}
