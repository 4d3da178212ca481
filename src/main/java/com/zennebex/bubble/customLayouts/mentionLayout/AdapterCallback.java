/*
 * Callback the host implements to receive the username of a tapped mention row.
 */
package com.zennebex.bubble.customLayouts.mentionLayout;

public interface AdapterCallback {
    void onMentionSelected(String username);
}
