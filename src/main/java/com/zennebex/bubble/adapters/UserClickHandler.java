/*
 * Reports a user row click to the AdapterCallback. It passes the row's stored user id and the name
 * text currently shown, which UserListAdapter sets to the username.
 */
package com.zennebex.bubble.adapters;

import android.view.View;

class UserClickHandler implements View.OnClickListener {

    final UserViewHolder holder;
    final AdapterCallback callback;

    UserClickHandler(UserViewHolder holder, AdapterCallback callback) {

        this.holder = holder;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {

        callback.onProfileClicked(holder.userId, holder.name.getText().toString());


    }
}
