/*
 * Stand-in for com.amulyakhare.textdrawable.util.ColorGenerator (TextDrawable library, not
 * served): picks a colour from a fixed list, at random or stably for a key (by its hashCode).
 * The colour lists are this stand-in's own choice.
 */
package com.amulyakhare.textdrawable.util;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Chooses background colours for text drawables.
 */
public class ColorGenerator {

    /** A set of muted colours. */
    public static final ColorGenerator DEFAULT = create(Arrays.asList(
            0xfff16364, 0xfff58559, 0xfff9a43e, 0xffe4c62e,
            0xff67bf74, 0xff59a2be, 0xff2093cd, 0xffad62a7));

    /** A set of material design colours. */
    public static final ColorGenerator MATERIAL = create(Arrays.asList(
            0xffe57373, 0xfff06292, 0xffba68c8, 0xff9575cd,
            0xff7986cb, 0xff64b5f6, 0xff4fc3f7, 0xff4dd0e1,
            0xff4db6ac, 0xff81c784, 0xffaed581, 0xffff8a65,
            0xffd4e157, 0xffffd54f, 0xffffb74d, 0xffa1887f,
            0xff90a4ae));

    private final List<Integer> colors;
    private final Random random;

    private ColorGenerator(List<Integer> colorList) {
        colors = Collections.unmodifiableList(colorList);
        random = new Random(System.currentTimeMillis());
    }

    /**
     * Makes a generator over the given colours.
     */
    public static ColorGenerator create(List<Integer> colorList) {
        return new ColorGenerator(colorList);
    }

    /**
     * Returns any colour of the list; two calls may differ.
     */
    public int getRandomColor() {
        return colors.get(random.nextInt(colors.size()));
    }

    /**
     * Returns the colour for a key: the same key always gets the same colour.
     */
    public int getColor(Object key) {
        // A null key gives the first colour here, and a negative hash gives its floor remainder.
        // The library takes Math.abs of the hash, so such keys get other colours there and a null
        // key throws.
        int hash = key == null ? 0 : key.hashCode();
        // negative hashes are folded back into the list's range
        int index = ((hash % colors.size()) + colors.size()) % colors.size();
        return colors.get(index);
    }
}
