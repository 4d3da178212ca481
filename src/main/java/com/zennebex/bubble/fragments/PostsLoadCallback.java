package com.zennebex.bubble.fragments;

import android.widget.Toast;

import com.zennebex.bubble.adapters.FeedAdapter;
import com.zennebex.bubble.customLayouts.customViewPager.AdapterWrapper;
import com.zennebex.bubble.customLayouts.customViewPager.ScrollHelper;
import com.zennebex.bubble.parseObjects.Post;
import com.parse.FindCallback;
import com.parse.ParseException;

import java.util.List;

/**
 * Handles post query results: it replaces the list on a fresh load and appends on a paged load.
 * Every path ends in finishLoading.
 */
class PostsLoadCallback implements FindCallback<Post> {
    final FeedFragment fragment;

    /**
     * Whether this query pages in more posts, as loadPosts set it: a newer query may change the
     * fragment's flag before this one answers.
     */
    final boolean loadingMore;

    PostsLoadCallback(FeedFragment fragment){
        this.fragment = fragment;
        this.loadingMore = fragment.loadingMore;
    }

    @Override
    public void done(List<Post> postList, ParseException e) {
        {
            // progressDialog exists only in current-posts mode, and the flag makes sure it is
            // dismissed only once.
            if (!fragment.dialogDismissed && fragment.queryKey.equals("Show_current_posts")) {
                fragment.progressDialog.dismiss();
                //so don't have to check the queryKey and stored boolean again.
                fragment.dialogDismissed = true;
            }
            if (e != null) {
                Toast.makeText(fragment.getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
            } else if (!loadingMore) {
                //if loading new posts to top of list.
                fragment.posts = postList;
                fragment.feedAdapter = new FeedAdapter(fragment.getActivity(), fragment.posts, fragment.screenSize, fragment.queryKey);
                if(!fragment.queryKey.equals("Old_posts")) {
                    fragment.adapterWrapper = new AdapterWrapper(fragment.feedAdapter);
                    fragment.recyclerView.setAdapter(fragment.adapterWrapper);
                    ScrollHelper.attach(fragment.getActivity(), fragment.recyclerView, null);
                }else{
                    fragment.recyclerView.setAdapter(fragment.feedAdapter);
                }
            } else {
                fragment.posts.addAll(postList);
                //just add in more posts.
                fragment.feedAdapter = new FeedAdapter(fragment.getActivity(), fragment.posts, fragment.screenSize, fragment.queryKey);
                fragment.feedAdapter.notifyDataSetChanged();
                if(!fragment.queryKey.equals("Old_posts")) {
                    fragment.adapterWrapper.notifyDataSetChanged();
                } else {
                    // old posts show the adapter of the first load itself, so that one is told
                    fragment.recyclerView.getAdapter().notifyDataSetChanged();
                }
            }
            fragment.finishLoading();
        }
    }
}
