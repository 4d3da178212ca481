package com.zennebex.bubble.activities;

import android.widget.CompoundButton;

import com.parse.ParseUser;

/**
 * The header's location toggle. Turned off, the location saved on the user is removed, so the
 * user no longer shows up to people around; turned on, both feed tabs take a fresh fix, which the
 * feed saves on the user again.
 */
class LocationToggleListener implements CompoundButton.OnCheckedChangeListener {

    final HomeActivity activity;
    LocationToggleListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            activity.refreshPopularity();
        } else if (ParseUser.getCurrentUser() != null) {
            ParseUser.getCurrentUser().remove("location");
            ParseUser.getCurrentUser().saveInBackground();
        }
    }
}
