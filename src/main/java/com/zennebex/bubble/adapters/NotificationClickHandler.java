/*
 * Forwards a notification row click to the listener, passing the type and the Notification2
 * currently bound to the holder. Because it reads the field at click time, a recycled row reports
 * its latest notification.
 */
package com.zennebex.bubble.adapters;

import android.view.View;

class NotificationClickHandler implements View.OnClickListener {

    final NotificationViewHolder holder;
    final NotificationClickListener listener;

    NotificationClickHandler(final NotificationViewHolder holder, final NotificationClickListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {

        listener.onNotificationClick(holder.notification.getType(), holder.notification);
    }
}
