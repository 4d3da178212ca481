/*
 * Click handler that sends the user straight to JazzHandsActivity's launchHome, whatever view was
 * clicked.
 */
package com.zennebex.bubble.activities;

import android.view.View;

class SkipClickListener implements View.OnClickListener {

    final JazzHandsActivity activity;
    SkipClickListener(JazzHandsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.launchHome();
    }
}
