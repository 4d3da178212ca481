package com.zennebex.bubble.activities;

import android.view.View;

/**
 * A tap on the header's search button opens the people search.
 */
class SearchButtonClickListener implements View.OnClickListener {

    final HomeActivity activity;
    SearchButtonClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showSearchFragment();
    }
}
