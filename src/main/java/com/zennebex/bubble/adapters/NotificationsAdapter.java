/*
 * Lists Notification2 objects in a RecyclerView, one row per notification, with each row's text
 * built from the sender and the notification's type. The context passed in must also implement
 * NotificationClickListener; the constructor casts it, and every created holder wires its row
 * clicks to it. getItemViewType maps the type string to a small integer, and bindNotification uses
 * that integer to pick the sentence appended after the sender.
 */
package com.zennebex.bubble.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zennebex.bubble.R;
import com.zennebex.bubble.parseObjects.Notification2;

import java.util.List;

public class NotificationsAdapter extends RecyclerView.Adapter{


    private List<Notification2> notifications;
    private Context context;

    private NotificationClickListener listener;


    /**
     * View type codes chosen by getItemViewType from the notification's type string. 0 is left for
     * any type not listed here.
     */
    private int typeBuddyRequest = 1;
    private int typeComment = 2;
    private int typeCommentResponse = 3;
    private int typeLike = 4;
    private int typeMention = 5;




    public NotificationsAdapter(Context context,
                                List<Notification2> notifications){

        this.context = context;
        this.notifications = notifications;


        try {
            // The cast fails at construction instead of on the first click, and is rethrown with a
            // message naming the required interface.
            listener = (NotificationClickListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NotificationClickListener.");
        }

    }


    @Override
    public int getItemCount() {
        return notifications.size();
    }

    @Override
    public int getItemViewType(int position) {

        Notification2 notification = notifications.get(position);
        int viewType = 0;
        // A switch on a String throws NullPointerException when the type field is missing. A type
        // matching no case leaves viewType at 0.
        switch (notification.getString("type")) {

            // the type attribute from the notification object will determine what type of view
            // holder we bind.

            case "BuddyRequest":
                viewType = typeBuddyRequest;
                break;

            case "Comment":
                viewType = typeComment;
                break;

            // String cases match exactly and are case-sensitive, so the stored type must be
            // spelled "commentResponse" with a lowercase c to land here.
            case "commentResponse":
                viewType = typeCommentResponse;
                break;

            case "Like":
                viewType = typeLike;
                break;

            case "Mention":
                viewType = typeMention;
                break;
        }

        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored: every type shares one layout and one holder class.
        return createNotificationViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindNotification((NotificationViewHolder) holder, position);
    }



    public void bindNotification(NotificationViewHolder viewHolder, int position) {

        Notification2 notification = notifications.get(position);
        viewHolder.notification = notification;

        // Recomputes the type from the same position. For an unknown type (0) no branch matches,
        // so the row shows only the sender.
        int viewType = getItemViewType(position);
        StringBuilder builder = new StringBuilder();
        // The sender comes first; a null sender is appended as the text "null".
        builder.append(notification.getSentFrom());

        if(viewType == typeBuddyRequest){
            builder.append(" wants to be your buddy!");
        }
        else if(viewType == typeComment){
            builder.append(" commented on your post!");
        }
        else if(viewType == typeCommentResponse){
            builder.append(" responded to your comment!");
        }
        else if(viewType == typeLike){
            builder.append(" likes your post!");

        }
        else if(viewType == typeMention){
            builder.append(" mentioned you in a comment!");
        }

        // For example, a Like sent from X gives "X likes your post!".
        viewHolder.text.setText(builder);

    }


    public NotificationViewHolder createNotificationViewHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(context).inflate(R.layout.notifications_item, parent, false);
        return new NotificationViewHolder(context, view, listener);
    }

}
