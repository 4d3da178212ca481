/*
 * Redraws the search radius whenever the map's zoom moves more than 0.1 away from the fragment's
 * stored level. It replaces the map's existing marker and circle with a marker labelled in whole
 * miles and a circle of the matching radius in meters. It saves that mile count to shared
 * preferences.
 */
package com.zennebex.bubble.fragments;

import com.zennebex.bubble.customLayouts.markers.TextMarkerIconBuilder;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.MarkerOptions;

class MapCameraListener implements GoogleMap.OnCameraChangeListener {
    final MapFragment fragment;

    MapCameraListener(MapFragment mapFragment) {
        this.fragment = mapFragment;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

        // zoomLevel holds a truncated int, so for example a stored 13 with a camera zoom of 13.05
        // changes nothing, while 13.5 redraws.
        if (Math.abs(cameraPosition.zoom - fragment.zoomLevel) > 0.1) {
            // This listener is registered at the end of showCurrentLocation, after centerMarker
            // and radiusCircle have been added, so neither is null here.
            fragment.centerMarker.remove();
            fragment.radiusCircle.remove();
            if (fragment.searchMarker != null) fragment.searchMarker.remove();
            if (fragment.searchCircle != null) fragment.searchCircle.remove();

            // The new zoom is truncated before it is stored; 13.5 is stored as 13.
            fragment.zoomLevel = (int) cameraPosition.zoom;
            double radius = fragment.radiusForZoom(cameraPosition.zoom);
            // Example: a radius of 3439 m gives 2.137 miles, labelled "2"; the 16100 m cap gives
            // 10.004 miles, labelled "10".
            double milesRadius = radius * fragment.MILES_PER_METER;

            TextMarkerIconBuilder markerIconBuilder = new TextMarkerIconBuilder(fragment.getActivity());
            markerIconBuilder.setBackground(fragment.markerIcon);
            BitmapDescriptor pinDescriptor = BitmapDescriptorFactory.fromBitmap(
                    markerIconBuilder.makeIcon(Integer.toString((int) milesRadius)));

            MarkerOptions markerOptions = new MarkerOptions()
                    .position(fragment.latLng)
                    .flat(true)
                    .icon(pinDescriptor)
                    .anchor(0.5f, 0.5f);

            CircleOptions circleOptions = new CircleOptions()
                    .center(fragment.latLng)
                    .radius(radius)
                    .strokeColor(fragment.strokeColor)
                    .fillColor(fragment.fillColor);

            // The truncated mile count is saved under user_picked_search_radius.
            fragment.preferences.edit().putInt("user_picked_search_radius", (int) milesRadius).apply();

            fragment.searchMarker = fragment.map.addMarker(markerOptions);
            fragment.searchCircle = fragment.map.addCircle(circleOptions);
            fragment.searchCircle.setVisible(true);
        }
    }
}
