package com.zennebex.bubble.models;

/**
 * One swatch of the colour pickers: holds a colour value read from the colour array resource.
 */
public class ColorItem {

    /**
     * Stored unchanged, so its alpha byte is whatever the resource held.
     */
    private int color;

    public ColorItem(int color) {
        this.color = color;
    }

    /**
     * The ARGB colour of this swatch.
     */
    public int getColor() {
        return color;
    }
}
