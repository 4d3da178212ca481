package com.zennebex.bubble.fragments;

import android.support.v7.widget.RecyclerView;

/**
 * Scrolling down (dy > 0) hides the action menu button; any other scroll shows it again.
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
            profile.actionMenu.hideMenuButton(true);
        else
            profile.actionMenu.showMenuButton(true);
    }
}
