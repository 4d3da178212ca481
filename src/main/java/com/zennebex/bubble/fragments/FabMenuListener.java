/*
 * Keeps the feed's post button and dimmed background in step with the FAB menu, showing both when
 * it opens and hiding both when it closes.
 */
package com.zennebex.bubble.fragments;

import android.view.View;

import com.github.clans.fab.FloatingActionMenu;

class FabMenuListener implements FloatingActionMenu.OnMenuToggleListener{
    final FeedFragment fragment;

    FabMenuListener(FeedFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onMenuToggle(boolean opened) {
        if(opened){
            // Only opening tells the host; on close the host is told by dismissPop, closeFabMenu
            // or FeedTouchListener instead.
            fragment.listener.setFabVisible(true);
            fragment.postButton.setVisibility(View.VISIBLE);
            fragment.floatingButtonBackground.setVisibility(View.VISIBLE);
        }else{
            fragment.postButton.setVisibility(View.GONE);
            fragment.floatingButtonBackground.setVisibility(View.GONE);
        }
    }
}
