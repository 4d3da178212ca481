package com.zennebex.bubble.customLayouts.bubbles;

import android.view.View;

/**
 * Told what the user does with a floating Bubble.
 */
public interface BubbleListener {

    /**
     * The bubble was dragged to a new position (window coordinates of its top left corner).
     */
    void onBubbleMoved(float x, float y);

    /**
     * The bubble was tapped; x and y are the screen coordinates of the touch.
     */
    void onBubbleClicked(View view, float x, float y);

    /**
     * A finger went down on the bubble.
     */
    void onBubbleDown();

    /**
     * The bubble was dropped on the pin and removed from the screen.
     */
    void onBubbleRemoved();
}
