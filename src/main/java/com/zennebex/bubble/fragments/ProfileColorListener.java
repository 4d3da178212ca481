package com.zennebex.bubble.fragments;

import android.content.SharedPreferences;

import com.zennebex.bubble.R;

/**
 * Updates the profile colors when the "user_color" preference changes.
 */
class ProfileColorListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    final ProfileFragment profile;

    ProfileColorListener(ProfileFragment profile) {
        this.profile = profile;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // User changed color
        if (key.equals("user_color")) {
            // R.color.bubble_pink is a resource id, so the fallback is the id value and not a
            // resolved color.
            int color = prefs.getInt(key, R.color.bubble_pink);
            profile.color = color;
            profile.refreshColors();
        }

    }
}
