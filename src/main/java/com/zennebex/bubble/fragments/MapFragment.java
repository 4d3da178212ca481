/*
 * Map screen that follows the user's location. It shows a radius bubble, lists nearby places, and
 * resizes the bubble with zoom. onCreateView starts a LocationController and sets up the MapView
 * and a 20-slot marker array. Each onLocationChanged stores the location and calls
 * showCurrentLocation, which replaces the center marker and circle, moves the camera, starts a
 * NearbyPlacesTask and installs MapCameraListener. The task reports back through onJsonReceived,
 * which clears the old place markers and hands the "results" array to parsePlaces. The camera
 * listener shares this fragment's package-private fields: latLng, markers, circles, colors,
 * zoomLevel, map and preferences.
 */
package com.zennebex.bubble.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zennebex.bubble.R;
import com.zennebex.bubble.common.LocationController;
import com.zennebex.bubble.common.LocationCallback;
import com.zennebex.bubble.customLayouts.markers.TextMarkerIconBuilder;
import com.zennebex.bubble.callbacks.JsonCallback;
import com.zennebex.bubble.search.NearbyPlacesTask;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapFragment extends Fragment implements LocationCallback, JsonCallback {

    /**
     * Miles in one meter; multiplying meters by it gives miles.
     */
    final double MILES_PER_METER = 0.000621371;
    /**
     * Cap on place markers: parsePlaces adds at most this many even if more results arrive.
     */
    private final int maxPlaces = 20;
    int strokeColor;
    int fillColor;
    private int accentColor;
    /**
     * Compared against the camera zoom by MapCameraListener; showCurrentLocation resets it to 10
     * on each location update.
     */
    int zoomLevel = 13;

    LatLng latLng;
    Circle searchCircle;
    Marker searchMarker;
    Circle radiusCircle;
    Marker centerMarker;
    Drawable markerIcon;
    SharedPreferences preferences;
    private Marker[] placeMarkers;
    private MarkerOptions[] placeOptions;
    private Location location;
    GoogleMap map;
    private LocationController locationController;
    private MapView mapView;


    /*
     * Display user's current location and bubble radius
     */
    @SuppressWarnings("ResourceType")
    private void showCurrentLocation() {
        int initialCameraZoom;
        // Colors and the marker background are reloaded on every call; MapCameraListener reuses
        // markerIcon and the colors.
        loadColors();

        LocationManager locationManager = (LocationManager) getActivity().getSystemService(
                Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        // Nothing is drawn until a location has arrived through onLocationChanged.
        if (location != null) {
            latLng = new LatLng(location.getLatitude(), location.getLongitude());

            // load custom drawable to marker icon
            TextMarkerIconBuilder markerIconBuilder = new TextMarkerIconBuilder(getActivity());
            markerIconBuilder.setBackground(markerIcon);
            // The "10" label matches the 16094 m circle below, which is 10.0 miles.
            BitmapDescriptor pinDescriptor = BitmapDescriptorFactory.fromBitmap(markerIconBuilder.makeIcon("10"));

            initialCameraZoom = 10;
            zoomLevel = initialCameraZoom;
            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(latLng)
                    .zoom(initialCameraZoom)
                    .build();

            // move the camera to the user's location
            map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

            // marker marks current user location
            MarkerOptions markerOptions = new MarkerOptions()
                    .position(latLng)
                    .flat(true)
                    .icon(pinDescriptor)
                    .anchor(0.5f, 0.5f);

            // radius for near neighbor bubble radius
            CircleOptions circleOptions = new CircleOptions()
                    .center(latLng)
                    .radius(16094.0)
                    .strokeColor(strokeColor)
                    .strokeWidth(2.0f)
                    .fillColor(fillColor);

            // The marker and circle of the previous location give way to the new ones.
            if (centerMarker != null) centerMarker.remove();
            // Only the center marker and circle are removed here; a search marker and circle drawn
            // by the camera listener stay on the map.
            if (radiusCircle != null) radiusCircle.remove();
            centerMarker = map.addMarker(markerOptions);
            radiusCircle = map.addCircle(circleOptions);
            radiusCircle.setVisible(true);

            // Places are fetched again on every location update; the result comes back through
            // onJsonReceived.
            new NearbyPlacesTask(getActivity(), this.location, this).execute();
            // The camera listener is installed only after centerMarker and radiusCircle exist,
            // because it removes them without null checks.
            setCameraListener();
        }

    }

    /*
     * Clear user's place markers
     */
    private void clearPlaceMarkers() {

        // The slots are removed from the map but not nulled; parsePlaces overwrites them with the
        // new markers.
        if (placeMarkers != null) {
            for (int pm = 0; pm < placeMarkers.length; pm++) {
                if (placeMarkers[pm] != null)
                    placeMarkers[pm].remove();
            }
        }
    }

    /*
     *  Determine radius for zoom level
     */
    int radiusForZoom(float zoomLevel) {
        // Turns a zoom level into a radius in meters, capped at 16100 (about 10 miles).
        int radius;
        Point size = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(size);
        double screenWidth = size.x;
        double earthCircumference = 4.0075004E07;
        double tileWidth = 256;
        // Despite its name, this is the ground width of one 256-pixel tile at zoom 0, about 156543
        // m.
        double metersPerPixel = earthCircumference / tileWidth;
        double distancePerTile;
        if (zoomLevel > 0) {
            // Example: a 1080-pixel-wide screen at zoom 13 gives 156543 * 1080 / (6 * 8192), about
            // 3439 m; at zoom 10, the divisor of 6144 gives about 27517 m, which the cap below
            // turns into 16100.
            distancePerTile = (metersPerPixel * screenWidth) / (6 * Math.pow(2, zoomLevel));
        } else {
            // A zoom of 0 or below skips the division, so the result always reaches the cap.
            distancePerTile = metersPerPixel * screenWidth;
        }
        // cap the radius at about 10 miles
        if (distancePerTile >= 16093.4) {
            radius = 16100;
        } else {
            radius = (int) distancePerTile;
        }
        return radius;
    }

    /*
     * Display user's near places
     */
    private void parsePlaces(JSONArray placesJSON) {
        //create marker options for each place returned
        placeOptions = new MarkerOptions[placesJSON.length()];
        // One option slot per result. A result missing geometry, types, vicinity or name throws a
        // JSONException and leaves its slot null.
        for (int placeIt = 0; placeIt < placesJSON.length(); placeIt++) {
            //parse each place
            String placeName = "";
            String vicinity = "";
            boolean missingValue = false;
            LatLng placeLatLng = null;
            try {
                //attempt to retrieve place data values
                JSONObject placeObj = placesJSON.getJSONObject(placeIt);
                //get location section
                JSONObject loc = placeObj.getJSONObject("geometry")
                        .getJSONObject("location");
                //read latitude and longitude
                placeLatLng = new LatLng(Double.valueOf(loc.getString("lat")),
                        Double.valueOf(loc.getString("lng")));
                //get types
                JSONArray types = placeObj.getJSONArray("types");
                // The loop stops at the first food, bar or store type, but the result is kept
                // whatever its types.
                for (int t = 0; t < types.length(); t++) {
                    //what type is it
                    String thisType = types.get(t).toString();
                    //check for particular types
                    if (thisType.contains("food") || thisType.contains("bar")
                            || thisType.contains("store")) {
                        break;
                    }
                }
                vicinity = placeObj.getString("vicinity");
                placeName = placeObj.getString("name");
            } catch (JSONException jse) {
                jse.printStackTrace();
                missingValue = true;
            }
            // Null slots mark failed results and are skipped when markers are added.
            if (missingValue) placeOptions[placeIt] = null;
            else
                placeOptions[placeIt] = new MarkerOptions()
                        .position(placeLatLng)
                        .title(placeName)
                        .snippet(vicinity);
        }
        // Markers are added only for indexes below both array lengths, so results beyond maxPlaces
        // are dropped.
        if (placeOptions != null && placeMarkers != null)
            for (int p = 0; p < placeOptions.length && p < placeMarkers.length; p++) {
                //will be null if a value was missing
                if (placeOptions[p] != null)
                    placeMarkers[p] = map.addMarker(placeOptions[p]);
            }
    }

    private void initPlaceArray() {
        // Must run before any place results arrive; otherwise parsePlaces adds no markers.
        placeMarkers = new Marker[maxPlaces];
    }

    private void loadColors() {
        accentColor = getResources().getColor(R.color.bubble_pink);
        fillColor = getResources().getColor(R.color.bubble_pink_transparent);
        strokeColor = getResources().getColor(R.color.white);
        markerIcon = ContextCompat.getDrawable(getActivity(), R.drawable.background_bubble_radius_circle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
         /*   LocationController finds the user's location */
        locationController = new LocationController(getActivity(), this, 31459);
        locationController.start();

        // inflating layout
        View rootView = inflater.inflate(R.layout.fragment_map, container, false);

        mapView = (MapView) rootView.findViewById(R.id.mapView);
        // The MapView receives its lifecycle calls by hand; onCreate and onResume run here, right
        // after inflation.
        mapView.onCreate(savedInstanceState);
        mapView.onResume();
        try {
            // The maps library is initialized before the map is read; a failure is only printed.
            MapsInitializer.initialize(getActivity().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        map = mapView.getMap();
        initPlaceArray();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the location updates started in onCreateView.
        locationController.stop();
    }

    public void setCameraListener() {
        map.setOnCameraChangeListener(new MapCameraListener(this));
    }

    @Override
    public void onLocationChanged(Location location, float accuracy) {
        // The location is stored first because showCurrentLocation and the NearbyPlacesTask read
        // it from this field.
        this.location = location;
        showCurrentLocation();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAddressesFound(List<Address> addresses) {
    }

    @Override
    public void onJsonReceived(JSONObject json) {
        // A null response leaves the existing place markers in place; a valid one clears them
        // before the new results are parsed.
        if (json != null) {
            clearPlaceMarkers();
            try {
                // A response without a "results" array is printed and leaves the map without place
                // markers.
                JSONArray placesArray = json.getJSONArray("results");
                parsePlaces(placesArray);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }
}
