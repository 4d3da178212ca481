package com.zennebex.bubble.customLayouts.bubbles;

import android.content.Context;
import android.view.View;

/**
 * Collects the settings of a floating Bubble: its content view, listener, the pin it can be
 * dropped on to remove it, the shadow shown while it is dragged, and whether it can be dragged,
 * removed and snapped to the nearest screen edge.
 */
public class BubbleBuilder {

    /**
     * Only the context is set here. Everything else starts off, at 0 or null: not draggable,
     * removable or snapping, no pin, no shadow and no listener.
     */
    final Context context;
    View view;
    BubbleListener listener;
    int pinDrawable;
    int shadowDrawable;
    boolean draggable;
    boolean removable;
    boolean snapToEdge;

    public BubbleBuilder(Context context) {
        this.context = context;
    }

    /**
     * The view shown as the bubble.
     */
    public BubbleBuilder setView(View view) {
        // Must be set before build(). The bubble adds this view to its layout and puts its own
        // touch and click listeners on it.
        this.view = view;
        return this;
    }

    public BubbleBuilder setListener(BubbleListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Drawable of the pin shown at the bottom of the screen while dragging; dropping the bubble
     * on it removes the bubble. 0 shows no pin.
     */
    public BubbleBuilder setPinDrawable(int pinDrawable) {
        this.pinDrawable = pinDrawable;
        return this;
    }

    /**
     * Drawable laid along the bottom of the screen while dragging. 0 shows no shadow.
     */
    public BubbleBuilder setShadowDrawable(int shadowDrawable) {
        this.shadowDrawable = shadowDrawable;
        return this;
    }

    public BubbleBuilder setDraggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    /**
     * Whether dropping the bubble on the pin removes it.
     */
    public BubbleBuilder setRemovable(boolean removable) {
        // Removal only happens at the end of a drag, so it needs setDraggable(true) too. It is
        // also what turns on the pin and the shadow.
        this.removable = removable;
        return this;
    }

    /**
     * Whether a dropped bubble moves to the nearer side edge of the screen.
     */
    public BubbleBuilder setSnapToEdge(boolean snapToEdge) {
        this.snapToEdge = snapToEdge;
        return this;
    }

    /**
     * Each call makes a new Bubble from the current settings. Nothing appears until show() is
     * called.
     */
    public Bubble build() {
        return new Bubble(this);
    }
}
