/*
 * Stand-in for com.google.android.gms.maps.model.Marker (Google Play services maps, not served):
 * a marker shown on a GoogleMap until it is removed.
 */
package com.google.android.gms.maps.model;

import java.util.Collection;

/**
 * A marker on the map, made by GoogleMap.addMarker.
 */
public final class Marker {

    private final Collection<Marker> shownOn;
    private final String title;
    private final String snippet;

    /**
     * @param options what to show
     * @param shownOn the map's marker collection, which holds this marker until remove()
     */
    public Marker(MarkerOptions options, Collection<Marker> shownOn) {
        if (options.getPosition() == null) {
            throw new IllegalArgumentException("no position in marker options");
        }
        // The position is checked but not kept; the real Marker has getPosition.
        this.shownOn = shownOn;
        this.title = options.getTitle();
        this.snippet = options.getSnippet();
    }

    /** Takes the marker off the map. */
    public void remove() {
        shownOn.remove(this);
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }
}
