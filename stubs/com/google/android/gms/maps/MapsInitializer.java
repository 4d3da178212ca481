/*
 * Stand-in for com.google.android.gms.maps.MapsInitializer (Google Play services maps, not
 * served): nothing needs loading here, so initializing only checks its argument.
 */
package com.google.android.gms.maps;

import android.content.Context;

/**
 * Prepares the maps classes before use.
 */
public final class MapsInitializer {

    private MapsInitializer() {
    }

    /**
     * @return 0, the success code (there is no Play services app to be missing here)
     */
    public static synchronized int initialize(Context context) {
        if (context == null) {
            throw new NullPointerException("null context");
        }
        return 0;
    }
}
