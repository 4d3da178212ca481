package com.zennebex.bubble.fragments;

import android.widget.Toast;

import com.zennebex.bubble.parseObjects.MessageHead;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

class MessageHeadCallback implements FindCallback<MessageHead> {

    final MessageFragment fragment;
    final ParseObject firstUser;
    final ParseObject secondUser;

    MessageHeadCallback(MessageFragment messageFragment, ParseObject firstUser, ParseObject secondUser) {
        this.fragment = messageFragment;
        this.firstUser = firstUser;
        this.secondUser = secondUser;
    }

    // done and loaded
    @Override
    public void done(List<MessageHead> heads, ParseException e) {
        // When several heads match, only the first is used.
        if (e == null && heads.size() != 0) {
            // bind the send button to the existing head
            fragment.bindSendButton(heads.get(0));
            // load data from server
            fragment.loadMessageHead(heads.get(0).getObjectId());
        } else if (e == null) {
            // the user is opening a new chat
            // create a new messageHead
            fragment.createMessageHead(firstUser, secondUser);
        } else // error
        {
            // On error the send button stays unbound.
            Toast.makeText(fragment.getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
