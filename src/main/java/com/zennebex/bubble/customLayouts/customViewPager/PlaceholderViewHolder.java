package com.zennebex.bubble.customLayouts.customViewPager;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holds the empty placeholder row of an AdapterWrapper.
 */
class PlaceholderViewHolder extends RecyclerView.ViewHolder {

    /**
     * Nothing is bound here; the view passed in is shown as it is.
     */
    PlaceholderViewHolder(View itemView) {
        super(itemView);
    }
}
