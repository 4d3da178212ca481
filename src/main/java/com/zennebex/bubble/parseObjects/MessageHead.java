package com.zennebex.bubble.parseObjects;

import com.parse.ParseClassName;
import com.parse.ParseObject;

/**
 * Header row for a conversation between two users; both user pointers and both usernames are
 * stored.
 */
@ParseClassName("MessageHead")
public class MessageHead extends ParseObject {

    public void setFirstUser(ParseObject firstUser) {
        b("firstUser", firstUser);
    }
    public void setSecondUser(ParseObject secondUser) {
        b("secondUser", secondUser);
    }

    public void setSecondUserUsername(String secondUserUsername) {
        b("secondUserUsername", secondUserUsername);
    }

    public void setFirstUserUsername(String firstUserUsername) {
        b("firstUserUsername", firstUserUsername);
    }
}
