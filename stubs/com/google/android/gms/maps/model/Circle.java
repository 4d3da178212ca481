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

    /**
     * @param options what to show
     * @param shownOn the map's circle collection, which holds this circle until remove()
     */
    public Circle(CircleOptions options, Collection<Circle> shownOn) {
        if (options.getCenter() == null) {
            throw new IllegalArgumentException("no center in circle options");
        }
        this.shownOn = shownOn;
    }

    /** Takes the circle off the map. */
    public void remove() {
        shownOn.remove(this);
    }

    /** Nothing is drawn here, so there is nothing to show or hide. */
    public void setVisible(boolean visible) {
    }
}
