package com.zennebex.bubble.fragments;

import android.support.v7.widget.RecyclerView;

import com.zennebex.bubble.parseObjects.Post;

/**
 * Hides or shows the FAB menu depending on scroll direction and pages in more posts near the end
 * of the list.
 */
class FeedScrollListener extends RecyclerView.OnScrollListener{
    final FeedFragment fragment;

    FeedScrollListener(FeedFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Scrolling down (dy > 0) calls one menu method; scrolling up or dy == 0 calls the other.
        if (dy > 0) {
            fragment.fabMenu.hideMenuButton(true);
        } else {
            fragment.fabMenu.showMenuButton(true);
        }
        if(fragment.queryKey.equals("Popular_posts")){
            fragment.listener.onFeedScrolled(dy);
        }
        // The current feed loads more when within 4 items of the end, using the post two before the
        // last as the cursor. Old posts does this within 2 items of the end, using the post one
        // before the last. Each scroll event past that threshold starts another query.
        final int itemCount = fragment.layoutManager.getItemCount();
        //determine if user is at the bottom of the recyclerView
        // (the wrapped list has a header row, so fewer than 2 rows means no post to page from;
        // RecyclerView also reports a (0, 0) scroll after each layout, e.g. for an empty feed)
        // (popular posts come by points, so a createdAt cursor would bring back posts already shown)
        if(fragment.queryKey.equals("Show_current_posts") && itemCount >= 2 && fragment.layoutManager.findLastVisibleItemPosition() > itemCount - 4){
            //medium post.
            Post lastPost = fragment.feedAdapter.getPost(itemCount - 2);
            //load more posts.
            fragment.loadPosts(fragment.location, lastPost.getCreatedAt());
        }
        //old posts.
        if(fragment.queryKey.equals("Old_posts") && fragment.layoutManager.findLastVisibleItemPosition() > itemCount - 2){
            Post post = fragment.feedAdapter.getPost(itemCount - 1);
            fragment.loadPosts(fragment.location, post.getCreatedAt());
        }
    }
}
