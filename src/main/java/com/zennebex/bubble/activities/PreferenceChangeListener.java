package com.zennebex.bubble.activities;

import android.content.SharedPreferences;

/**
 * A new search radius (picked on the header map) is read into the activity and passed to both
 * feed tabs.
 */
class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    final HomeActivity activity;

    PreferenceChangeListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if ("user_picked_search_radius".equals(key)) {
            activity.searchRadius = sharedPreferences.getInt(key, 10);
            activity.refreshPopularity();
        }
    }
}
