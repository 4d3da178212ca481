/*
 * Holds the four views of one buddy_request row, looked up once so BuddyRequestAdapter can fill
 * them and attach accept and deny listeners on each bind.
 */
package com.zennebex.bubble.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennebex.bubble.R;

public class BuddyRequestViewHolder extends RecyclerView.ViewHolder {

    TextView usernameView;
    Button acceptButton;
    Button denyButton;
    ImageView profileImageView;

    /**
     * Each id must exist in the inflated layout, or findViewById returns null and binding that
     * view fails.
     */
    public BuddyRequestViewHolder(View itemView) {
        super(itemView);

        this.usernameView = (TextView) itemView.findViewById(R.id.buddy_request_username);
        this.acceptButton = (Button) itemView.findViewById(R.id.buddy_request_accept);
        this.denyButton = (Button) itemView.findViewById(R.id.buddy_request_deny);
        this.profileImageView = (ImageView) itemView.findViewById(R.id.buddy_request_profile_picture);
    }
}
