/*
 * Click handler for the terms-of-use button; a tap makes SettingsFragment open its legal page
 * through a view intent.
 */
package com.zennebex.bubble.fragments;

import android.view.View;

class TermsOfUseListener implements View.OnClickListener {
    final SettingsFragment settingsFragment;

    TermsOfUseListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(View v) {
        settingsFragment.openTermsOfUse();
    }
}
