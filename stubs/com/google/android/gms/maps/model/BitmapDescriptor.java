/*
 * Stand-in for com.google.android.gms.maps.model.BitmapDescriptor (Google Play services maps, not
 * served): the image of a marker; made by BitmapDescriptorFactory.
 */
package com.google.android.gms.maps.model;

/**
 * A marker image; nothing is drawn here, so it holds none.
 */
public final class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
