/*
 * Empty subclass bound to the Parse "Post_Backup" class, without accessors.
 */
package com.zennebex.bubble.parseObjects;

import com.parse.ParseClassName;
import com.parse.ParseObject;

@ParseClassName("Post_Backup")
public class PostBackup extends ParseObject{
    public PostBackup() {

    }
}
