/*
 * Marker interface with no methods; each CommentViewHolder keeps an instance as its callback.
 */
package com.zennebex.bubble.adapters;

public interface CommentsAdapterCallback {
}
