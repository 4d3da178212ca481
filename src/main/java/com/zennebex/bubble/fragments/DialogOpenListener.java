/*
 * On a tap, shows a new AroundMeFragment through the holder fragment and then sets its
 * showAroundMe flag.
 */
package com.zennebex.bubble.fragments;

import android.view.View;

class DialogOpenListener implements View.OnClickListener{
    final FeedHolderFragment fragment;

    DialogOpenListener(FeedHolderFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        //show the search fragment.
        fragment.showFragment(new AroundMeFragment());
        // The flag is set only after showFragment has been called with the new fragment.
        fragment.showAroundMe = true;
    }
}
