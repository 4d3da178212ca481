/*
 * Finishes the buddy request load once the buddies' posts arrive: it builds a FeedAdapter of the
 * posts, wraps it with the pending requests in BuddyRequestAdapter, installs that on the list, and
 * stops the refresh spinner.
 */
package com.zennebex.bubble.fragments;

import android.widget.Toast;

import com.zennebex.bubble.R;
import com.zennebex.bubble.adapters.BuddyRequestAdapter;
import com.zennebex.bubble.adapters.FeedAdapter;
import com.zennebex.bubble.common.AppUtils;
import com.zennebex.bubble.parseObjects.Post;
import com.parse.FindCallback;
import com.parse.ParseException;

import java.util.List;

class PostsCallback implements FindCallback<Post> {

    final BuddyRequestsFragment buddiesFragment;

    PostsCallback(BuddyRequestsFragment buddiesFragment) {
        this.buddiesFragment = buddiesFragment;
    }

    @Override
    public void done(List<Post> postList, ParseException e) {

        // On failure the previous adapter stays in place, and only the spinner is stopped.
        if (e != null) {
            Toast.makeText(buddiesFragment.getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
            buddiesFragment.refreshLayout.setRefreshing(false);
            return;
        }
        FeedAdapter feedAdapter = new FeedAdapter(buddiesFragment.getActivity(), postList, AppUtils.getScreenSizeInDp(buddiesFragment.getActivity()), "Show_current_posts");
        buddiesFragment.adapter = new BuddyRequestAdapter(buddiesFragment.getActivity(), feedAdapter, buddiesFragment.buddies);
        buddiesFragment.recyclerView.setAdapter(buddiesFragment.adapter);
        buddiesFragment.stopRefreshing();
        // The background follows pending requests, not posts: with no requests the street image
        // shows even when posts were found.
        if (buddiesFragment.buddies == null || buddiesFragment.buddies.size() == 0) {
            buddiesFragment.recyclerView.setBackgroundResource(R.drawable.street);
        } else {
            buddiesFragment.recyclerView.setBackgroundResource(R.color.clouds);
        }

    }
}
