/*
 * Shows the current user's pending buddy requests above a feed of their buddies' posts, loaded by
 * a chain of background Parse queries. loadBuddies fetches the user's own record for
 * PendingBuddyCallback, loadPendingBuddies then looks up the requesting users for
 * BuddyListCallback, and loadBuddyPosts either builds the adapter at once or queries posts for
 * PostsCallback. Those callbacks write the package-private buddies, adapter, recyclerView and
 * refreshLayout fields directly, so the views found in onCreateView must exist before any result
 * arrives. A swipe on refreshLayout reruns the same chain.
 */
package com.zennebex.bubble.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zennebex.bubble.R;
import com.zennebex.bubble.adapters.BuddyRequestAdapter;
import com.zennebex.bubble.adapters.FeedAdapter;
import com.zennebex.bubble.common.AppUtils;
import com.zennebex.bubble.customLayouts.customRecyclerView.CustomRecyclerView;
import com.zennebex.bubble.customLayouts.customViewPager.ScrollHelper;
import com.zennebex.bubble.parseObjects.Post;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.List;

public class BuddyRequestsFragment extends Fragment {

    List<ParseObject> buddies;
    CustomRecyclerView recyclerView;
    RecyclerView.Adapter adapter;
    SwipeRefreshLayout refreshLayout;

    public BuddyRequestsFragment() {

    }

    private void setupRecyclerView() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    // Package-private so that PendingBuddyCallback can call it.
    void loadPendingBuddies(ParseObject user) {

        ParseQuery<ParseObject> query = ParseQuery.getQuery("_User");
        // Matches user records whose objectId is one of the ids in this user's pendingBuddies
        // list, and PendingBuddyCallback calls here only when that list is present.
        query.whereContainedIn("objectId", user.getList("pendingBuddies"));
        query.addDescendingOrder("createdAt");
        query.findInBackground(new BuddyListCallback(this, user));
    }

    /**
     * Needs adapter to be set first, and both shown callers assign a new adapter just before
     * calling this.
     */
    final void stopRefreshing() {
        adapter.notifyDataSetChanged();
        refreshLayout.setRefreshing(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_buddies_recycler_view, container, false);
        recyclerView = (CustomRecyclerView) view.findViewById(R.id.fragment_recycler_view_buddies);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        setupRecyclerView();
        return view;
    }

    public void loadBuddies() {

        ParseQuery<ParseObject> pendingBuddiesQuery = ParseQuery.getQuery("_User");
        // Re-fetches the current user's own record by username, so the callbacks see its latest
        // pendingBuddies and buddies lists.
        pendingBuddiesQuery.whereEqualTo("username", ParseUser.getCurrentUser().getUsername());
        pendingBuddiesQuery.addDescendingOrder("createdAt");
        pendingBuddiesQuery.getFirstInBackground(new PendingBuddyCallback(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        loadBuddies();
        refreshLayout.setOnRefreshListener(new BuddiesRefreshListener(this));
        super.onViewCreated(view, savedInstanceState);
    }

    public void loadBuddyPosts(ParseObject buddy) {

        // buddy is the user record passed along from PendingBuddyCallback. With no buddies list
        // there are no posts to fetch, so the adapter is built right away with a null post list.
        if (buddy.getList("buddies") == null) {

            FeedAdapter adapter2 = new FeedAdapter(getActivity(), null, AppUtils.getScreenSizeInDp(getActivity()), "Show_current_posts");
            adapter = new BuddyRequestAdapter(getActivity(), adapter2, buddies);
            recyclerView.setAdapter(adapter);
            ScrollHelper.attach(getActivity(), recyclerView, null);
            stopRefreshing();

        } else {

            // Go on to load the posts.
            ParseQuery<Post> postsQuery = new ParseQuery<>("Post");
            // Posts whose authorId appears in the user's buddies list come back newest first, and
            // PostsCallback builds the adapter from them.
            postsQuery.whereContainedIn("authorId", buddy.getList("buddies"));
            postsQuery.addDescendingOrder("createdAt");
            postsQuery.findInBackground(new PostsCallback(this));
        }
    }
}
