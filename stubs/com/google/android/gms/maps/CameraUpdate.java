/*
 * Stand-in for com.google.android.gms.maps.CameraUpdate (Google Play services maps, not served):
 * a camera move, made by CameraUpdateFactory and applied by GoogleMap.moveCamera/animateCamera.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/**
 * A camera move to a given position.
 */
public final class CameraUpdate {

    private final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }

    /** The camera position after this move. */
    CameraPosition apply(CameraPosition current) {
        return position;
    }
}
