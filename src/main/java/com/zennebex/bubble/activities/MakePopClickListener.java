package com.zennebex.bubble.activities;

import android.view.View;

/**
 * Click handler that, like the first one, just launches the home screen.
 */
class SecondClickListener implements View.OnClickListener {
    final JazzHandsActivity activity;
    SecondClickListener(JazzHandsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.launchHome();
    }
}
