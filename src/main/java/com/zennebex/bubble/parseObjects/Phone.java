/*
 * Empty subclass bound to the Parse "Phone" class, without accessors.
 */
package com.zennebex.bubble.parseObjects;

import com.parse.ParseClassName;
import com.parse.ParseObject;

@ParseClassName("Phone")
public class Phone extends ParseObject{

    public Phone(){

    }
}
