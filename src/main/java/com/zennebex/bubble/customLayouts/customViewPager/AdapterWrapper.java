package com.zennebex.bubble.customLayouts.customViewPager;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wraps the adapter of a list shown in a MaterialViewPager page: row 0 is an empty placeholder as
 * tall as the part of the pager's header and tabs over the list, so the first real row starts
 * below them, and row n shows row n - 1 of the wrapped adapter. Changes the wrapped adapter
 * reports are passed on, shifted by the placeholder.
 */
public class AdapterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type of the placeholder; the wrapped adapters use small positive types.
     */
    static final int TYPE_PLACEHOLDER = Integer.MIN_VALUE;

    private final RecyclerView.Adapter adapter;

    public AdapterWrapper(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        // The observer is registered once and stays on the wrapped adapter for the wrapper's
        // lifetime.
        adapter.registerAdapterDataObserver(new WrappedDataObserver(this));
    }

    @Override
    public int getItemCount() {
        // Always one more than the wrapped count, even when that count is 0, so an empty list
        // still leaves room for the header.
        return adapter.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the placeholder. Every other position maps down by one, so position 3 asks
        // the wrapped adapter about its row 2.
        return position == 0 ? TYPE_PLACEHOLDER : adapter.getItemViewType(position - 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_PLACEHOLDER) {
            // Outside a MaterialViewPager, or below its header, there is no room to leave.
            MaterialViewPager pager = MaterialViewPager.find(parent.getContext());
            // The height is measured when the holder is made, from where the list lies at that
            // moment.
            int height = pager != null ? pager.getHeaderRoomAbove(parent) : 0;
            View placeholder = new View(parent.getContext());
            placeholder.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height));
            return new PlaceholderViewHolder(placeholder);
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The placeholder has nothing to bind, and the wrapped adapter never sees position 0.
        if (position != 0) {
            adapter.onBindViewHolder(holder, position - 1);
        }
    }
}
