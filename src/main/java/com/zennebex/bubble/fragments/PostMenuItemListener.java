/*
 * Routes the post toolbar's send item to validatePost and ignores every other item.
 */
package com.zennebex.bubble.fragments;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.zennebex.bubble.R;

class PostMenuItemListener implements Toolbar.OnMenuItemClickListener {
    final PostFragment fragment;


    PostMenuItemListener(PostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.post_button:
                fragment.validatePost();
                break;
        }
        // Returns false even for the handled item, which reports the click as not consumed to the
        // toolbar.
        return false;
    }
}
