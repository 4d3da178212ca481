/*
 * Stand-in for com.google.android.gms.maps.model.Circle (Google Play services maps, not served):
 * a circle shown on a GoogleMap until it is removed.
 */
package com.google.android.gms.maps.model;

import java.util.Collection;

/**
 * A circle on the map, made by GoogleMap.addCircle.
 */
public final class Circle {

    private final Collection<Circle> shownOn;
    private final LatLng center;
    private final double radius;
    private final int strokeColor;
    private final float strokeWidth;
    private final int fillColor;
    private boolean visible;

    /**
     * @param options what to show
     * @param shownOn the map's circle collection, which holds this circle until remove()
     */
    public Circle(CircleOptions options, Collection<Circle> shownOn) {
        if (options.getCenter() == null) {
            throw new IllegalArgumentException("no center in circle options");
        }
        this.shownOn = shownOn;
        this.center = options.getCenter();
        this.radius = options.getRadius();
        this.strokeColor = options.getStrokeColor();
        this.strokeWidth = options.getStrokeWidth();
        this.fillColor = options.getFillColor();
        this.visible = options.isVisible();
    }

    /** Takes the circle off the map. */
    public void remove() {
        shownOn.remove(this);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public LatLng getCenter() {
        return center;
    }

    /** Radius in meters. */
    public double getRadius() {
        return radius;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public int getFillColor() {
        return fillColor;
    }
}
