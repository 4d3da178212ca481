package com.zennebex.bubble.customLayouts.swipe;

import android.view.View;

/**
 * Callbacks of a SwipeTouchListener.
 */
public interface TouchCallbackListener {

    /**
     * Called once the view has been swiped away.
     *
     * @param v    the view that was swiped
     * @param data the token given to the SwipeTouchListener
     */
    void onDismiss(View v, Object data);

    /**
     * Asked when a touch starts; returning false leaves the touch to the touched view.
     *
     * @param data the token given to the SwipeTouchListener
     */
    boolean isSwipeable(Object data);
}
