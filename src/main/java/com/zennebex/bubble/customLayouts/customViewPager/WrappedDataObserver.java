/*
 * Registered on a wrapped adapter, it re-sends each change notice to the AdapterWrapper with every
 * position moved down by one, so the wrapper's views update in step with the data behind the
 * placeholder row.
 */
package com.zennebex.bubble.customLayouts.customViewPager;

import android.support.v7.widget.RecyclerView;

/**
 * Passes the changes a wrapped adapter reports on to its AdapterWrapper, one row further down
 * because of the placeholder.
 */
class WrappedDataObserver extends RecyclerView.AdapterDataObserver {

    final AdapterWrapper wrapper;

    WrappedDataObserver(AdapterWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onChanged() {
        // A whole-set change carries no positions, so it passes on unchanged.
        wrapper.notifyDataSetChanged();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        // Wrapped position 0 is the wrapper's row 1, because row 0 is the placeholder; for
        // example, items 3 to 4 changing become wrapper rows 4 to 5.
        wrapper.notifyItemRangeChanged(positionStart + 1, itemCount);
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        wrapper.notifyItemRangeChanged(positionStart + 1, itemCount, payload);
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        wrapper.notifyItemRangeInserted(positionStart + 1, itemCount);
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        wrapper.notifyItemRangeRemoved(positionStart + 1, itemCount);
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        for (int i = 0; i < itemCount; i++) {
            // The range is forwarded as separate single-row moves; for example, from 2 to 5 with
            // count 2 gives moves 3 to 6 and 4 to 7.
            wrapper.notifyItemMoved(fromPosition + 1 + i, toPosition + 1 + i);
        }
    }
}
