/*
 * Receives the ParseObject list produced by a finished Parse load.
 */
package com.zennebex.bubble.callbacks;

import com.parse.ParseObject;

import java.util.List;

public interface  ParseObjectsCallback {

    void onObjectsLoaded(List<ParseObject> objects);
}
