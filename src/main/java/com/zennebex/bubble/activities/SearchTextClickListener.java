package com.zennebex.bubble.activities;

import android.view.View;

/**
 * A tap on the header's search field opens the people search, like the search button.
 */
class SearchTextClickListener implements View.OnClickListener {

    final HomeActivity activity;
    SearchTextClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showSearchFragment();
    }
}
