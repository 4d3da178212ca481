/*
 * Stand-in for com.google.android.gms.maps.model.MarkerOptions (Google Play services maps, not
 * served): what GoogleMap.addMarker draws.
 */
package com.google.android.gms.maps.model;

/**
 * Describes a marker; each setter returns this object. Nothing is drawn here, so only the
 * position, title and snippet are kept.
 */
public final class MarkerOptions {

    private LatLng position;
    private String title;
    private String snippet;

    public MarkerOptions() {
    }

    public MarkerOptions position(LatLng latlng) {
        this.position = latlng;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    /** The point of the image (fractions of its width and height) placed on the position. */
    public MarkerOptions anchor(float u, float v) {
        // Ignored here; the real class keeps it, with 0.5, 1.0 (bottom center) by default.
        return this;
    }

    public MarkerOptions flat(boolean flat) {
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }
}
