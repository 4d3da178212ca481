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




}
