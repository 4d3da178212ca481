package com.zennebex.bubble.activities;

import android.view.View;

/**
 * Click handler that leaves the intro screens by launching the home screen.
 */
class FirstClickListener implements View.OnClickListener {

    final JazzHandsActivity activity;
    FirstClickListener(JazzHandsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.launchHome();
    }
}
