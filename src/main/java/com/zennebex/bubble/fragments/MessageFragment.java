package com.zennebex.bubble.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.zennebex.bubble.R;
import com.zennebex.bubble.adapters.MessageAdapter;
import com.zennebex.bubble.parseObjects.Message;
import com.zennebex.bubble.parseObjects.MessageHead;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Chat screen for one conversation, either opening an existing MessageHead or finding or creating
 * the one between two users.
 */
public class MessageFragment extends Fragment {
    EditText messageField;
    RecyclerView messageList;
    ArrayList<Message> messages;
    MessageAdapter messageAdapter;
    private Button sendButton;
    private String messageHeadId;
    private String secondUserId;
    private String secondUserName;
    private int startIndex = 0;
    /**
     * Not read anywhere in this class.
     */
    private int sortOrder = 1;

    /*
     * get new instance of MessageFragment
     */
    public static MessageFragment newInstance(String messageHeadId,
                                              String secondUserId,
                                              String secondUserName) {

        MessageFragment m = new MessageFragment();
        Bundle args = new Bundle();
        args.putString("MessageHeadObjectId", messageHeadId); // pass the objectId of the MessageHead
        args.putString("SecondUserObjectId", secondUserId); // be sure to pass who the new chat with
        args.putString("SecondUserObjectIdName", secondUserName); // be sure to pass who the new chat with
        // The arguments are read back into fields in onCreate, which must run before
        // onCreateView.
        m.setArguments(args);

        return m;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // inflate fragment layout
        View rootview = inflater.inflate(
                R.layout.fragment_message, container, false);

        // variables
        ParseUser firstUser = ParseUser.getCurrentUser();
        // Builds a reference to the user by id only; it is used as a query value and as a field on
        // a new head.
        ParseObject secondUser = ParseObject.createWithoutData("_User", secondUserId);

        // arraylist for adapter
        messages = new ArrayList<Message>();
        // listview for the messages
        messageList = (RecyclerView) rootview.findViewById(R.id.listMessages);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        messageList.setHasFixedSize(true);

        messageList.setLayoutManager(layoutManager);

        /*
         * initialize the view
         */

        // initialize the button
        sendButton = (Button) rootview.findViewById(R.id.sendMessageButton);

        // initialize the field
        messageField = (EditText) rootview.findViewById(R.id.messageBodyField);

        /*
         * conditional point:
         * the user is opening already existing chat
         * or
         * the user is opening a new chat
         */
        if (messageHeadId != null) { // open chat request, load data from messageHeadId
            // load from messageHead
            loadMessageHead(messageHeadId);
        } else {
            // With no head id and an incomplete user pair, no chat is loaded and the send button
            // is never bound.
            if (secondUserId != null && secondUserName != null) { // open chat request, load messageHead for first time
                // load from messageHead
                ParseQuery<MessageHead> q = new ParseQuery<>("MessageHead");
                // Matches heads stored with either firstUser/secondUser order, so both users
                // find the head the other one made.
                q.whereEqualTo("secondUser", secondUser);
                q.whereEqualTo("firstUser", firstUser);
                ParseQuery<MessageHead> swapped = new ParseQuery<>("MessageHead");
                swapped.whereEqualTo("secondUser", firstUser);
                swapped.whereEqualTo("firstUser", secondUser);

                // The callback either reuses the first head found or creates a new one.
                ParseQuery.or(Arrays.asList(q, swapped)).findInBackground(new MessageHeadCallback(this, firstUser, secondUser));
            }
        }
        return rootview;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are absent when the fragment is built without newInstance, leaving all ids
        // null.
        if (getArguments() != null) {
            messageHeadId = getArguments().getString("MessageHeadObjectId");
            secondUserId = getArguments().getString("SecondUserObjectId");
            secondUserName = getArguments().getString("SecondUserObjectIdName");
        }
    }

    /*
    Builds the display text for a message; the text is not used yet
     */
    public void appendMessage(Message message) {
        // The result is discarded, so calling this has no visible effect.
        String displayText = secondUserName + ": " + message.getText();
    }

    /*
     * bind send button so the user can send message
     */
    public void bindSendButton(MessageHead head) {
        // Rebinding replaces the earlier listener, so the latest head receives sends.
        sendButton.setOnClickListener(new MessageSendClickListener(this, head));
    }

    public void createMessageHead(ParseObject firstUser, ParseObject secondUser) {
        MessageHead head = new MessageHead();
        head.setFirstUserUsername(ParseUser.getCurrentUser().getUsername()); // set its user id
        head.setFirstUser(firstUser); // set firstUser
        head.setSecondUserUsername(secondUserName); // set secondUserName
        head.setSecondUser(secondUser); // set secondUser in
        // The send button is bound straight after this call, so a message sent very soon may point
        // to a head that is not saved yet.
        head.saveInBackground();

        // a new chat has no messages to load, so its list starts out empty
        messageAdapter = new MessageAdapter(getActivity(), messages);
        messageList.setAdapter(messageAdapter);

        // bind send button to the messageHead
        bindSendButton(head);
    }

    public void loadMessageHead(String messageHeadId) {
        // load messageHead
        MessageHead head = (MessageHead) ParseObject.createWithoutData("MessageHead", messageHeadId);

        // bind send button
        bindSendButton(head);

        // query messages for the head
        ParseQuery<Message> q = new ParseQuery<>("Message");
        q.whereEqualTo("parent", head);
        // the adapter shows each sender's username
        q.include("sender");
        // The sort field is passed here to the query.
        q.orderByAscending("createdAt");
        // Loads at most 500 messages, so older ones beyond that are not shown.
        q.setLimit(500);
        // messageAdapter stays null until this callback runs, and MessageSendClickListener sends
        // nothing before then.
        q.findInBackground(new MessagesCallback(this));
    }
}
