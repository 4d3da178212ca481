package com.zennebex.bubble.fragments;

import android.content.SharedPreferences;

import com.zennebex.bubble.R;

/**
 * Keeps the fragment's color and toolbar preview in step with the "user_color" preference.
 */
class ColorPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    final EditProfileFragment profileFragment;

    ColorPreferenceListener(EditProfileFragment profileFragment) {
        this.profileFragment = profileFragment;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // Other preference keys are ignored.
        if (key.equals("user_color")){
            profileFragment.userColor = prefs.getInt(key, R.color.bubble_pink);
            // toolbarColorView exists only after bindViews, which runs before this listener is
            // registered.
            profileFragment.toolbarColorView.setBackgroundColor(profileFragment.userColor);
        }
    }
}
