/*
 * Stand-in for com.google.android.gms.maps.model.BitmapDescriptorFactory (Google Play services
 * maps, not served): makes marker images.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * Creates {@link BitmapDescriptor}s.
 */
public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    /**
     * A marker image showing the given bitmap.
     */
    public static BitmapDescriptor fromBitmap(Bitmap image) {
        // Works before MapsInitializer has run, unlike the real factory, which throws.
        if (image == null) {
            throw new NullPointerException("null bitmap");
        }
        return new BitmapDescriptor();
    }
}
