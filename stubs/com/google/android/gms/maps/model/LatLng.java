/*
 * Stand-in for com.google.android.gms.maps.model.LatLng (Google Play services maps, not served):
 * an immutable latitude/longitude pair in degrees.
 */
package com.google.android.gms.maps.model;

/**
 * A point on the earth, in degrees.
 */
public final class LatLng {

    public final double latitude;
    public final double longitude;

    /**
     * @param latitude  degrees, clamped to [-90, 90]
     * @param longitude degrees, wrapped into [-180, 180)
     */
    public LatLng(double latitude, double longitude) {
        this.latitude = Math.max(-90.0, Math.min(90.0, latitude));
        if (longitude >= -180.0 && longitude < 180.0) {
            this.longitude = longitude;
        } else {
            this.longitude = ((longitude - 180.0) % 360.0 + 360.0) % 360.0 - 180.0;
        }
    }
}
