/*
 * Supplies a RecyclerView with exactly one fixed row, inflated from the no-connection layout.
 */
package com.zennebex.bubble.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zennebex.bubble.R;

/**
 * Shows a single no-connection message item.
 */
public class NoConnectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    public NoConnectionAdapter(Context context) {
        this.context = context;

    }

    @Override
    public int getItemCount() {
        // The count is fixed at one row regardless of any data.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row keeps the default view type of 0.
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.no_connection_message, parent, false);
        // The holder only keeps the inflated view and this adapter; it exposes no fields to fill.
        return new NoConnectionViewHolder(this, view);
    }

    /**
     * Nothing to bind, since the row has no data and shows the layout as inflated.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }
}
