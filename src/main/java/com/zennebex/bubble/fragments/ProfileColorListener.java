/*
 * Updates a ProfileFragment when the stored "user_color" preference changes. It reads the new int
 * color and stores both it and its hex name on the profile. It then calls refreshColors, which
 * repaints the buttons and tells the host; changes to other keys are ignored.
 */
package com.zennebex.bubble.fragments;

import android.content.SharedPreferences;
import android.support.v4.content.ContextCompat;

import com.zennebex.bubble.common.AppUtils;
import com.parse.ParseUser;

class ProfileColorListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    final ProfileFragment profile;

    ProfileColorListener(ProfileFragment profile) {
        this.profile = profile;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // User changed color
        if (key.equals("user_color")) {
            // A removed color falls back to the user's own color.
            int color = prefs.getInt(key, ContextCompat.getColor(profile.getActivity(), AppUtils.getColorResource(
                    profile.getActivity(), ParseUser.getCurrentUser().getString("color"))));
            profile.color = color;
            // The hex name is what refreshColors forwards to the host's updateColor.
            profile.colorName = AppUtils.colorToHex(profile.getActivity(), color);
            profile.refreshColors();
        }

    }
}
