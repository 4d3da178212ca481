/*
 * Stand-in for com.google.android.gms.maps.MapView (Google Play services maps, not served): an
 * empty FrameLayout (no map tiles are drawn) that holds one GoogleMap.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The view that shows a map. The host forwards its lifecycle calls to it.
 */
public class MapView extends FrameLayout {

    private final GoogleMap map = new GoogleMap();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Forwarded from the host's onCreate / onCreateView. The map's state lives in this view's
     * GoogleMap, so there is nothing to restore.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    /** Forwarded from the host's onResume; nothing is drawn, so nothing restarts. */
    public void onResume() {
    }

    /**
     * The map of this view.
     */
    public GoogleMap getMap() {
        // Never null here, unlike the real getMap, which can return null.
        return map;
    }
}
