/*
 * A touch on the dimmed background behind the FAB menu closes the menu and tells the host it is
 * hidden.
 */
package com.zennebex.bubble.fragments;

import android.view.MotionEvent;
import android.view.View;

class FeedTouchListener implements View.OnTouchListener{
    final FeedFragment fragment;

    FeedTouchListener(FeedFragment fragment){
        this.fragment  = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(fragment.fabMenu.isEnabled()){
            fragment.listener.setFabVisible(false);
            fragment.fabMenu.close(true);
            // Returning true consumes the touch so it doesn't reach views beneath; a disabled menu
            // lets it pass through.
            return true;
        }
        return false;
    }
}
