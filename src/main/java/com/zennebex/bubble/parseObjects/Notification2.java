package com.zennebex.bubble.parseObjects;

import com.parse.ParseClassName;
import com.parse.ParseObject;

/**
 * Maps to the Parse class "Notification"; the name avoids a clash with android.app.Notification.
 */
@ParseClassName("Notification")
public class Notification2 extends ParseObject {
    public Notification2() {

    }

    public ParseObject getPost() {
        return getParseObject("post");
    }

    public String getSentFrom() {
        return getString("sentFrom");
    }

    public String getType() {
        return getString("type");
    }

    /**
     * Text of the post the notification is about; empty for buddy requests.
     */
    public String getPostText() {
        return getString("postText");
    }

    public void setPost(ParseObject post) {
        put("post", post);
    }

    public void setPostText(String postText) {
        put("postText", postText);
    }

    /**
     * Username of the user who receives the notification.
     */
    public void setSendTo(String sendTo) {
        put("sendTo", sendTo);
    }

    public void setSentFrom(String sentFrom) {
        put("sentFrom", sentFrom);
    }

    /**
     * One of "BuddyRequest", "Comment", "commentResponse", "Like", "Mention".
     */
    public void setType(String type) {
        put("type", type);
    }

    /**
     * Optional push text; without it the push text is built from the sender and the type.
     */
    public void setMessage(String message) {
        put("message", message);
    }




}
