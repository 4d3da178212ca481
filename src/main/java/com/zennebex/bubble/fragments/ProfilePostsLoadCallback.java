/*
 * Builds the list for one's own profile once loadPosts returns. The posts go into a FeedAdapter, a
 * ProfileAdapter combines that with the user, and an AdapterWrapper wraps the result. The wrapper
 * is stored in profile.adapter and set on postsRecyclerView; a failed query shows its error
 * message in a long toast.
 */
package com.zennebex.bubble.fragments;

import android.widget.Toast;

import com.zennebex.bubble.adapters.FeedAdapter;
import com.zennebex.bubble.adapters.ProfileAdapter;
import com.zennebex.bubble.customLayouts.customViewPager.AdapterWrapper;
import com.zennebex.bubble.customLayouts.customViewPager.ScrollHelper;
import com.zennebex.bubble.parseObjects.Post;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseUser;

import java.util.List;

class ProfilePostsLoadCallback implements FindCallback<Post> {
    final ProfileFragment profile;
    final ParseUser user;

    ProfilePostsLoadCallback(ProfileFragment profile, ParseUser user) {
        this.profile = profile;
        this.user = user;
    }

    @Override
    public void done(List<Post> postsList, ParseException e) {

        if (e == null) {

            // screenSize was cached in ProfileFragment.onCreate.
            FeedAdapter adapter = new FeedAdapter(profile.getActivity(), postsList,  profile.screenSize, "Old_posts");

            ProfileAdapter profileAdapter =
                    new ProfileAdapter(profile.getActivity(), adapter, user);

            // Stored before being set, so the field and the list hold the same adapter.
            profile.adapter = new AdapterWrapper(profileAdapter);

            //Set adapter
            profile.postsRecyclerView.setAdapter(profile.adapter);

            // ScrollHelper is attached only when a result arrives, so a failed query leaves the
            // list without it.
            ScrollHelper.attach(profile.getActivity(), profile.postsRecyclerView, null);

        } else {

            Toast.makeText(profile.getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();

        }

    }
}
