/*
 * Holds one message row's views: the message text, date and sender TextViews are looked up once in
 * the constructor so a binding adapter can fill them directly.
 */
package com.zennebex.bubble.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zennebex.bubble.R;

public class MessageViewHolder extends RecyclerView.ViewHolder {

    public TextView message;
    public TextView date;
    public TextView sender;

    public MessageViewHolder(View itemView){
        super(itemView);

        message = (TextView) itemView.findViewById(R.id.txtMessage);
        date = (TextView) itemView.findViewById(R.id.txtDate);
        sender = (TextView) itemView.findViewById(R.id.txtSender);

    }

}
