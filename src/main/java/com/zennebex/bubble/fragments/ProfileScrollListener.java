package com.zennebex.bubble.fragments;

import android.support.v7.widget.RecyclerView;

/**
 * Scrolling down (dy > 0) calls e(true) on the action menu; any other scroll calls d(true).
 */
class ProfileScrollListener extends RecyclerView.OnScrollListener {
    final ProfileFragment profile;

    ProfileScrollListener(ProfileFragment profile) {
        this.profile = profile;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy > 0)
            profile.actionMenu.e(true);
        else
            profile.actionMenu.d(true);
    }
}
