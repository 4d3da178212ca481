/*
 * Accept button of one buddy-request row: calls BuddyActions.acceptBuddyRequest with both names,
 * then removes the row's entry and refreshes the adapter.
 */
package com.zennebex.bubble.adapters;

import android.view.View;

import com.zennebex.bubble.common.BuddyActions;

class AcceptClickListener implements View.OnClickListener {

    final BuddyRequestAdapter adapter;
    final String username;
    final String currentUsername;
    final int position;

    AcceptClickListener(BuddyRequestAdapter adapter, String username, String currentUsername, int position) {
        this.adapter = adapter;
        this.username = username;
        this.currentUsername = currentUsername;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        BuddyActions.acceptBuddyRequest(username, currentUsername);
        // Removes by the index captured at bind time; notifyDataSetChanged then rebinds each row,
        // so later rows get listeners with their shifted indices.
        adapter.buddyRequests.remove(position);
        adapter.notifyDataSetChanged();
    }
}
