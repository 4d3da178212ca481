/*
 * Empty subclass bound to the Parse "Registered_Businesses" class; its constructor only calls
 * super.
 */
package com.zennebex.bubble.parseObjects;

import com.parse.ParseClassName;
import com.parse.ParseObject;

@ParseClassName("Registered_Businesses")
public class RegisteredBusinesses extends ParseObject {
    public RegisteredBusinesses() {
        super();
    }
}
