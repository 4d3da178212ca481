package com.zennebex.bubble.activities;

import android.view.View;

/**
 * A tap on the header's points opens the popularity points screen.
 */
class PopularityClickListener implements View.OnClickListener {

    final HomeActivity activity;
    PopularityClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showPopularityPoints();
    }
}
