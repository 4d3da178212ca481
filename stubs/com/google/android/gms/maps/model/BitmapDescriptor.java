/*
 * Stand-in for com.google.android.gms.maps.model.BitmapDescriptor (Google Play services maps, not
 * served): the image of a marker; made by BitmapDescriptorFactory.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * A marker image.
 */
public final class BitmapDescriptor {

    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
