/*
 * Empty subclass bound to the Parse "MessageUser" class, without accessors.
 */
package com.zennebex.bubble.parseObjects;

import com.parse.ParseClassName;
import com.parse.ParseObject;

@ParseClassName("MessageUser")
public class MessageUser extends ParseObject {
    public MessageUser() {

    }
}
