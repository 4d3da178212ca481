package com.zennebex.bubble.customLayouts.customViewPager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Ties a page's list to the header of the activity's MaterialViewPager: as the list scrolls, the
 * header slides up or back down with it. Calling it again for the same list replaces the earlier
 * tie rather than adding a second one.
 */
public final class ScrollHelper {

    /**
     * Weak keys let a list that is no longer used be collected along with its entry; the map only
     * remembers which listener to remove on a later attach.
     */
    private static final Map<RecyclerView, HeaderScrollListener> LISTENERS = new WeakHashMap<>();

    private ScrollHelper() {
    }

    /**
     * @param context          the activity showing the MaterialViewPager
     * @param recyclerView     the page's list
     * @param onScrollListener also told of the list's scrolling; may be null
     */
    public static void attach(Context context, RecyclerView recyclerView,
                              RecyclerView.OnScrollListener onScrollListener) {
        // Removing the old listener first leaves exactly one header listener per list, so the
        // header is not moved twice for one scroll.
        HeaderScrollListener previous = LISTENERS.remove(recyclerView);
        if (previous != null) {
            recyclerView.removeOnScrollListener(previous);
        }
        HeaderScrollListener listener = new HeaderScrollListener(context, onScrollListener);
        LISTENERS.put(recyclerView, listener);
        recyclerView.addOnScrollListener(listener);
    }
}
