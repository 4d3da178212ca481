/*
 * Receives the list of ListItem objects once a load has finished.
 */
package com.zennebex.bubble.callbacks;

import com.zennebex.bubble.models.ListItem;

import java.util.List;

public interface ItemsCallback {

    void onItemsLoaded(List<ListItem> items);
}
