/*
 * Wraps a Parse "Message" row holding text, a sender user and a parent object pointer. The parent
 * can be written but not read here, while text and sender work both ways.
 */
package com.zennebex.bubble.parseObjects;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseUser;

@ParseClassName("Message")
public class Message extends ParseObject{
    public Message() {

    }

    public String getText() {
        return getString("text");
    }

    public void setParent(ParseObject parent) {
        put("parent", parent);
    }

    public void setSender(ParseUser sender) {
        put("sender", sender);
    }

    public ParseUser getSender() {
        return getParseUser("sender");
    }

    public void setText(String text) {
        put("text", text);
    }


}
