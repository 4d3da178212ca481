/*
 * Keeps EditProfileFragment's userColor and its toolbar preview in step with the "user_color"
 * shared preference. EditProfileFragment registers this listener in onCreateView. Each change to
 * that key reloads userColor and repaints toolbarColorView, and changes to other keys are ignored.
 */
package com.zennebex.bubble.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.content.ContextCompat;

import com.zennebex.bubble.common.AppUtils;

class ColorPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    final EditProfileFragment profileFragment;

    ColorPreferenceListener(EditProfileFragment profileFragment) {
        this.profileFragment = profileFragment;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        if (key.equals("user_color")){
            Context context = profileFragment.toolbarColorView.getContext();
            // A removed color falls back to the user's own color, as in onCreateView.
            profileFragment.userColor = prefs.getInt(key, ContextCompat.getColor(context,
                    AppUtils.getColorResource(context, profileFragment.currentUser.getString("color"))));
            // Only the preview is repainted here. The color reaches the user record only when
            // saveProfile runs.
            profileFragment.toolbarColorView.setBackgroundColor(profileFragment.userColor);
        }
    }
}
