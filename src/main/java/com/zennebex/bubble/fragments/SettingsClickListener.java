/*
 * Click handler for one's own profile's settings button that asks the host to open settings.
 */
package com.zennebex.bubble.fragments;

import android.view.View;

class SettingsClickListener implements View.OnClickListener {
    final ProfileFragment profile;

    SettingsClickListener(ProfileFragment profile) {
        this.profile = profile;
    }

    @Override
    public void onClick(View view) {
        profile.listener.openSettings();
    }
}
