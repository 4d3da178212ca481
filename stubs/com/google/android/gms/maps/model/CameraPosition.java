/*
 * Stand-in for com.google.android.gms.maps.model.CameraPosition (Google Play services maps, not
 * served): where the map camera looks (target and zoom), with its Builder.
 */
package com.google.android.gms.maps.model;

/**
 * An immutable camera position.
 */
public final class CameraPosition {

    public final LatLng target;
    public final float zoom;

    /**
     * The real class has no such constructor; it also takes tilt and bearing.
     */
    public CameraPosition(LatLng target, float zoom) {
        if (target == null) {
            throw new NullPointerException("null camera target");
        }
        this.target = target;
        this.zoom = zoom;
    }

    /**
     * Builds a camera position; unset values are 0.
     */
    public static final class Builder {
        private LatLng target;
        private float zoom;

        public Builder() {
        }

        public Builder target(LatLng location) {
            this.target = location;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public CameraPosition build() {
            return new CameraPosition(target, zoom);
        }
    }
}
