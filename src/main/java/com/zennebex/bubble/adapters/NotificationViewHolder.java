/*
 * Holds one notification row's text and icon views, plus the Notification2 last bound to it. The
 * constructor attaches one click handler for the holder's lifetime. That handler reads the
 * notification field when clicked, so the adapter must set it while binding.
 */
package com.zennebex.bubble.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennebex.bubble.R;
import com.zennebex.bubble.parseObjects.Notification2;

public class NotificationViewHolder extends RecyclerView.ViewHolder {

    TextView text;
    private ImageView icon;
    Notification2 notification;




    public NotificationViewHolder(Context context, View itemView,
                                  final NotificationClickListener listener) {

        super(itemView);
        this.icon = (ImageView) itemView.findViewById(R.id.notification_icon);
        this.text = (TextView) itemView.findViewById(R.id.notification_text);
        itemView.setOnClickListener(new NotificationClickHandler(this, listener));
    }



}
