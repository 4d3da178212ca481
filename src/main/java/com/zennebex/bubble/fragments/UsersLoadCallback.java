/*
 * Fills the around-me list once the user query returns: it wraps a UserListAdapter in
 * AdapterWrapper, sets it on AroundMeFragment's recyclerView, attaches ScrollHelper, stops the
 * refresh spinner, and picks the background.
 */
package com.zennebex.bubble.fragments;

import com.zennebex.bubble.R;
import com.zennebex.bubble.adapters.UserListAdapter;
import com.zennebex.bubble.customLayouts.customViewPager.AdapterWrapper;
import com.zennebex.bubble.customLayouts.customViewPager.ScrollHelper;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseUser;

import java.util.List;

class UsersLoadCallback implements FindCallback<ParseUser> {

    final AroundMeFragment buddiesFragment;

    UsersLoadCallback(AroundMeFragment buddiesFragment) {
        this.buddiesFragment = buddiesFragment;
    }

    @Override
    public void done(List<ParseUser> users, ParseException e) {

        buddiesFragment.adapter = new AdapterWrapper(new UserListAdapter(buddiesFragment.getActivity(), users));
        buddiesFragment.recyclerView.setAdapter(buddiesFragment.adapter);
        ScrollHelper.attach(buddiesFragment.getActivity(), buddiesFragment.recyclerView, null);
        buddiesFragment.stopRefreshing();
        // A null or empty result shows the street image in place of the plain clouds color.
        if (users == null || users.size() == 0) {
            buddiesFragment.recyclerView.setBackgroundResource(R.drawable.street);
        } else {
            buddiesFragment.recyclerView.setBackgroundResource(R.color.clouds);
        }

    }
}
