/*
 * Empty subclass bound to the Parse "Reporting" class, without accessors.
 */
package com.zennebex.bubble.parseObjects;

import com.parse.ParseClassName;
import com.parse.ParseObject;

@ParseClassName("Reporting")
public class Reporting extends ParseObject {
    public Reporting() {

    }
}
