/*
 * Empty subclass bound to the Parse "MessageHolder" class, without accessors.
 */
package com.zennebex.bubble.parseObjects;

import com.parse.ParseClassName;
import com.parse.ParseObject;

@ParseClassName("MessageHolder")
public class MessageHolder extends ParseObject{

    public MessageHolder() {
    }
}
