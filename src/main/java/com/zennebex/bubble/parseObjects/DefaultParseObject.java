/*
 * Bare ParseObject subclass with no @ParseClassName and no accessors.
 */
package com.zennebex.bubble.parseObjects;

import com.parse.ParseObject;

public class DefaultParseObject extends ParseObject {

    public DefaultParseObject(){
        super();
    }

}
