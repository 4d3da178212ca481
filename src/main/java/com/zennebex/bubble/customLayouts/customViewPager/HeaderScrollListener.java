package com.zennebex.bubble.customLayouts.customViewPager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.lang.ref.WeakReference;

/**
 * Moves the MaterialViewPager's header with a list's scroll offset and passes the scroll on to
 * an optional listener. The activity and the pager are held weakly, since ScrollHelper keeps
 * this listener in a map keyed weakly by the list.
 */
class HeaderScrollListener extends RecyclerView.OnScrollListener {

    private final WeakReference<Context> context;
    private final RecyclerView.OnScrollListener onScrollListener;
    /**
     * Empty at first. It is filled on the first scroll and looked up again whenever the pager is
     * gone or was not found.
     */
    private WeakReference<MaterialViewPager> pager = new WeakReference<>(null);

    HeaderScrollListener(Context context, RecyclerView.OnScrollListener onScrollListener) {
        this.context = new WeakReference<>(context);
        this.onScrollListener = onScrollListener;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (onScrollListener != null) {
            onScrollListener.onScrollStateChanged(recyclerView, newState);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        MaterialViewPager materialViewPager = pager.get();
        if (materialViewPager == null) {
            Context activity = context.get();
            // Once the activity is no longer held, the list's own context is searched instead.
            materialViewPager = MaterialViewPager.find(
                    activity != null ? activity : recyclerView.getContext());
            pager = new WeakReference<>(materialViewPager);
        }
        // Only a list lying under the header moves it; one placed below the header does not.
        if (materialViewPager != null && materialViewPager.getHeaderRoomAbove(recyclerView) > 0) {
            // The list's total offset is used, not dy, so the header tracks the content. An offset
            // of 120 px lifts it 120 px, up to the header's height.
            materialViewPager.scrollHeader(recyclerView.computeVerticalScrollOffset());
        }
        // The optional listener is told after the header has moved.
        if (onScrollListener != null) {
            onScrollListener.onScrolled(recyclerView, dx, dy);
        }
    }
}
