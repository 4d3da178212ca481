package com.zennebex.bubble.fragments;

import android.view.View;

import com.zennebex.bubble.parseObjects.Message;
import com.zennebex.bubble.parseObjects.MessageHead;
import com.parse.ParseUser;

/**
 * Send button of one conversation: saves the typed text as a message under messageHead and shows
 * it at once.
 */
class MessageSendClickListener implements View.OnClickListener {

    final MessageFragment fragment;
    final MessageHead messageHead;


    MessageSendClickListener(MessageFragment messageFragment,
                      MessageHead messageHead) {
        this.fragment = messageFragment;
        this.messageHead = messageHead;
    }

    @Override
    public void onClick(View v) {
        // the conversation's messages have not loaded yet, so there is no list to add to
        if (fragment.messageAdapter == null) return;
        // Nothing here checks the text, so an empty field still creates and saves a message.
        Message message = new Message();
        message.setText(fragment.messageField.getText().toString()); //the message's body
        message.setSender(ParseUser.getCurrentUser()); // stores who sent it
        message.setParent(messageHead); // stores where it belongs
        // The message is added to the list without waiting for the save result.
        message.saveInBackground();

        fragment.messages.add(message); // stores the object
        fragment.messageAdapter.notifyDataSetChanged();

        fragment.appendMessage(message); // builds the message's display text
        // Emptied only after its text was copied into the message above.
        fragment.messageField.setText("");

        // Scrolls to the newly added last message.
        fragment.messageList.scrollToPosition(fragment.messages.size() - 1);
    }
}
