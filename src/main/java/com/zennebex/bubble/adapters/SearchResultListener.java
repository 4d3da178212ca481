package com.zennebex.bubble.adapters;

import com.parse.ParseUser;

// A click listener for RecyclerView search result items
public interface SearchResultListener {
    /**
     * Called with the user of the clicked search result.
     */
    public void onSearchResultClick(ParseUser user);
}
