/*
 * Wraps the inflated no-connection view and keeps a reference to the adapter that created it.
 */
package com.zennebex.bubble.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class NoConnectionViewHolder extends RecyclerView.ViewHolder {

    final NoConnectionAdapter adapter;

    NoConnectionViewHolder(final NoConnectionAdapter adapter, View noConnectionView) {
        super(noConnectionView);
        this.adapter = adapter;
    }
}
