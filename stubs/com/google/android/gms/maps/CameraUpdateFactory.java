/*
 * Stand-in for com.google.android.gms.maps.CameraUpdateFactory (Google Play services maps, not
 * served): makes CameraUpdates.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/**
 * Creates camera moves.
 */
public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    /** A move to the given camera position. */
    public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
        // Unlike the real factory, this works before MapsInitializer has run.
        if (cameraPosition == null) {
            throw new NullPointerException("null camera position");
        }
        return new CameraUpdate(cameraPosition);
    }
}
