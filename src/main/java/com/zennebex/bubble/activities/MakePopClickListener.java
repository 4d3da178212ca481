package com.zennebex.bubble.activities;

import android.view.View;

/**
 * Click handler that, like the skip button's, just launches the home screen.
 */
class MakePopClickListener implements View.OnClickListener {
    final JazzHandsActivity activity;
    MakePopClickListener(JazzHandsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.launchHome();
    }
}
