/*
 * Wraps a Parse "MessageHead" row pairing two user objects, with each user's username stored
 * beside its pointer. It only writes fields; reading goes through the plain ParseObject getters.
 */
package com.zennebex.bubble.parseObjects;

import com.parse.ParseClassName;
import com.parse.ParseObject;

@ParseClassName("MessageHead")
public class MessageHead extends ParseObject {

    public void setFirstUser(ParseObject firstUser) {
        put("firstUser", firstUser);
    }
    public void setSecondUser(ParseObject secondUser) {
        put("secondUser", secondUser);
    }

    public void setSecondUserUsername(String secondUserUsername) {
        put("secondUserUsername", secondUserUsername);
    }

    public void setFirstUserUsername(String firstUserUsername) {
        put("firstUserUsername", firstUserUsername);
    }
}
