/*
 * On click, passes the ParseUser bound to a search result row to the adapter's listener.
 * holder.user is read at click time, so a recycled row reports its current user.
 */
package com.zennebex.bubble.adapters;

import android.view.View;

class SearchResultClickHandler implements View.OnClickListener {


    final SearchResultsAdapter adapter;
    final SearchResultViewHolder holder;

    SearchResultClickHandler(SearchResultsAdapter adapter, SearchResultViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;

    }

    @Override
    public void onClick(View view){

        adapter.listener.onSearchResultClick(holder.user);
    }

}
