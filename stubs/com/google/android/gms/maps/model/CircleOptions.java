/*
 * Stand-in for com.google.android.gms.maps.model.CircleOptions (Google Play services maps, not
 * served): what GoogleMap.addCircle draws.
 */
package com.google.android.gms.maps.model;

/**
 * Describes a circle on the earth's surface; each setter returns this object. Nothing is drawn
 * here, so only the center is kept.
 */
public final class CircleOptions {

    private LatLng center;

    public CircleOptions() {
    }

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    /** Radius in meters. */
    public CircleOptions radius(double radius) {
        // The real class keeps every value for its getters.
        return this;
    }

    public CircleOptions strokeColor(int color) {
        return this;
    }

    /** Outline width in screen pixels. */
    public CircleOptions strokeWidth(float width) {
        return this;
    }

    public CircleOptions fillColor(int color) {
        return this;
    }

    public LatLng getCenter() {
        return center;
    }
}
