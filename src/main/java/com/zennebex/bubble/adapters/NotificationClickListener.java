package com.zennebex.bubble.adapters;

import com.zennebex.bubble.parseObjects.Notification2;

// A click listener for RecyclerView NotificationViewHolder view items
public interface NotificationClickListener{
    /**
     * Receives the notification's type along with the notification itself.
     */
    public void onNotificationClick(String type, Notification2 notification);
}
