/*
 * A tap on the FAB menu's post button asks the feed fragment's host activity to open a new post.
 */
package com.zennebex.bubble.fragments;

import android.view.View;

class PostButtonClickListener implements View.OnClickListener{
    final FeedFragment fragment;

    PostButtonClickListener(FeedFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.listener.openNewPost();
    }
}
