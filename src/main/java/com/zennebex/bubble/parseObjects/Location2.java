/*
 * Empty subclass bound to the Parse "Location" class, with no accessors.
 */
package com.zennebex.bubble.parseObjects;

import com.parse.ParseClassName;
import com.parse.ParseObject;

@ParseClassName("Location")
public class Location2 extends ParseObject {

    public Location2(){}

}
