package com.zennebex.bubble.customLayouts.customRecyclerView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The list view of the feed, comment, notification, buddy and profile screens. It is declared in
 * their layouts and used as a plain RecyclerView: the screens set its layout manager, adapter,
 * scroll and touch listeners and background themselves.
 */
public class CustomRecyclerView extends RecyclerView {

    public CustomRecyclerView(Context context) {
        super(context);
    }

    /**
     * Layout inflation uses this constructor. All three only pass their arguments to RecyclerView.
     */
    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
