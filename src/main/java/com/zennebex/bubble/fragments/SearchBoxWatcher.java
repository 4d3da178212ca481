/*
 * Hooks a search box to its search fragment: after every edit, including one that empties the box,
 * the box's whole current text and its context are passed to the fragment's search.
 */
package com.zennebex.bubble.fragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Runs a new search with the search box's text after each edit of that box.
 */
class SearchBoxWatcher implements TextWatcher {

    final SearchFragment fragment;
    final EditText searchBox;

    SearchBoxWatcher(SearchFragment fragment, EditText searchBox) {
        this.fragment = fragment;
        this.searchBox = searchBox;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The query is read back from the box rather than from the Editable handed in, so each
        // search uses the complete current contents of the box.
        fragment.search(searchBox.getContext(), searchBox.getText().toString());
    }
}
