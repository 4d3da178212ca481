/*
 * Receives the messages loaded for a conversation. It appends them to the fragment's list and
 * creates the adapter. On error it shows a toast and leaves messageAdapter null, so sending stays
 * disabled.
 */
package com.zennebex.bubble.fragments;

import android.widget.Toast;

import com.zennebex.bubble.adapters.MessageAdapter;
import com.zennebex.bubble.parseObjects.Message;
import com.parse.FindCallback;
import com.parse.ParseException;

import java.util.List;

class MessagesCallback implements FindCallback<Message> {
    final MessageFragment fragment;

    MessagesCallback(MessageFragment messageFragment) {
        fragment = messageFragment;
    }

    // we got the messages from the server
    @Override
    public void done(List<Message> loadedMessages, ParseException e) {
        if (e != null) {
            Toast.makeText(fragment.getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
            return;
        }
        // The loaded messages are added after any already in the list, in the ascending createdAt
        // order the query used.
        fragment.messages.addAll(loadedMessages);

        // Setting messageAdapter here is what lets MessageSendClickListener start sending.
        fragment.messageAdapter = new MessageAdapter(fragment.getActivity(), fragment.messages);
        fragment.messageList.setAdapter(fragment.messageAdapter);
    }
}
