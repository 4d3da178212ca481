package com.zennebex.bubble.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zennebex.bubble.R;
import com.zennebex.bubble.common.AppUtils;
import com.zennebex.bubble.parseObjects.Message;
import com.parse.ParseUser;

import java.util.List;

/**
 * Shows a conversation, placing each message on the left or right layout by comparing its sender
 * with ParseUser.getCurrentUser().
 */
public class MessageAdapter extends RecyclerView.Adapter<ViewHolder> {

    private Context context;
    private List<Message> messages;
    private int leftType = 0;
    private int rightType = 1;

    private View currentView;
    private MessageViewHolder currentHolder;

    public MessageAdapter(Context context, List<Message> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return messages == null ? 0 : messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A message whose sender is the current user gets leftType; every other message gets
        // rightType. Throws if the sender or the current user is null.
        return messages.get(position).getSender().getObjectId().equals(ParseUser.getCurrentUser().getObjectId()) ?
                leftType : rightType;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == leftType) {
            currentView = LayoutInflater.from(context).inflate(R.layout.message_left, parent, false);
            return new MessageViewHolder(currentView);
        } else if (viewType == rightType) {
            currentView = LayoutInflater.from(context).inflate(R.layout.message_right, parent, false);
            return new MessageViewHolder(currentView);
        }

        // Reached only for a view type other than these two, which getItemViewType never returns.
        return null;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        Message message = messages.get(position);
        currentHolder = (MessageViewHolder) holder;
        // A message with no getCreatedAt() value is labelled "Now" instead of a formatted time.
        if (message.getCreatedAt() != null) {
            String messageReceivedTime = AppUtils.formatTimestamp(message.getCreatedAt());
            currentHolder.date.setText(messageReceivedTime);
        } else {
            currentHolder.date.setText("Now");
        }
        currentHolder.sender.setText(message.getSender().getUsername());
        currentHolder.message.setText(message.getText());

    }


}
