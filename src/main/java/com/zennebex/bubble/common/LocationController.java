package com.zennebex.bubble.common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.google.gson.JsonParseException;
import com.zennebex.bubble.services.AddressGson;
import com.zennebex.bubble.services.FetchAddressIntentService;

import java.util.Arrays;
import java.util.List;

/**
 * Finds the device location with the platform LocationManager (GPS and network providers) and
 * reports it to a {@link LocationCallback}: first the location, then the addresses that
 * FetchAddressIntentService looks up for it.
 *
 * Locations always reach the callback through the main looper, never from inside the call that
 * asked for them, so a fragment may ask while it is still being created.
 */
public class LocationController implements LocationListener, Runnable {

    /** Intent extra keys and result key shared with FetchAddressIntentService. */
    static final String RECEIVER = "com.google.android.gms.location.sample.locationaddress.RECEIVER";
    /**
     * These keys must match the ones FetchAddressIntentService reads and writes; changing one side
     * alone loses the location or the result.
     */
    static final String LOCATION_DATA_EXTRA = "com.google.android.gms.location.sample.locationaddress.LOCATION_DATA_EXTRA";
    static final String RESULT_DATA_KEY = "com.google.android.gms.location.sample.locationaddress.RESULT_DATA_KEY_ALL_LOCATIONS";

    /** Continuous updates come at most every 30 seconds and after a move of 10 metres. */
    private static final long MIN_UPDATE_TIME = 30000;
    private static final float MIN_UPDATE_DISTANCE = 10;

    /** A last known location younger than two minutes counts as current. */
    private static final long MAX_LAST_KNOWN_AGE = 2 * 60 * 1000;

    private final Context context;
    private final LocationCallback callback;
    private final int requestCode;
    private final LocationManager locationManager;
    /**
     * Runnables posted here run on the main thread, whatever thread asked.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** True after start(): updates keep coming. Otherwise the listener is removed after one fix. */
    private boolean continuous = false;
    /**
     * True once any provider was registered; stop() only unregisters then.
     */
    private boolean listening = false;
    /**
     * What run() delivers, and what refreshLocation() reports again when it cannot listen.
     */
    private Location lastLocation;

    /**
     * @param context     a context; when it is an Activity, a missing location permission is
     *                    asked for there
     * @param callback    receives locations and addresses
     * @param requestCode request code of the permission request
     */
    public LocationController(Context context, LocationCallback callback, int requestCode) {
        this.context = context;
        this.callback = callback;
        this.requestCode = requestCode;
        // May be null; listen() and getLastKnownLocation() then do nothing.
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Reports the last known location at once (when there is one), then keeps reporting new
     * locations until stop() or until the callback goes away.
     */
    public void start() {
        // Set before listen() so that onLocationChanged does not stop after the first fix.
        continuous = true;
        // Unlike requestLocation(), the known location is delivered however old it is.
        Location known = getLastKnownLocation();
        if (known != null) {
            lastLocation = known;
            // A task reads the location in doInBackground, which starts right after its
            // onPreExecute, so it is given the known location there and then.
            if (callback instanceof AsyncTask) {
                run();
            } else {
                mainHandler.post(this);
            }
        }
        listen();
    }

    /**
     * Reports one location: a recent last known location if there is one, otherwise the next fix.
     */
    public void requestLocation() {
        Location known = getLastKnownLocation();
        // Example: a fix from 90 seconds ago is reported at once; one from 3 minutes ago makes it
        // wait for a new fix.
        if (known != null && System.currentTimeMillis() - known.getTime() < MAX_LAST_KNOWN_AGE) {
            lastLocation = known;
            mainHandler.post(this);
        } else {
            listen();
        }
    }

    /**
     * Asks for a new fix and reports it. When no provider can be asked, the last location is
     * reported again so that the caller's refresh still ends.
     */
    public void refreshLocation() {
        // When listening works, nothing is posted now; the report comes with the next fix.
        if (!listen()) {
            if (lastLocation == null) {
                lastLocation = getLastKnownLocation();
            }
            if (lastLocation != null) {
                mainHandler.post(this);
            }
        }
    }

    /**
     * Delivers the last location that was posted to the main looper.
     */
    @Override
    public void run() {
        if (lastLocation != null) {
            deliver(lastLocation);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // One fix is enough unless start() was called. removeUpdates removes the listener from
        // both providers, so whichever answers first wins.
        if (!continuous) {
            stop();
        }
        lastLocation = location;
        deliver(location);
    }

    /**
     * Required by LocationListener; provider changes need no handling here.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    /**
     * Handles the address lookup result: code 0 with the JSON address list, or code 1 on failure.
     */
    void onAddressResult(int resultCode, Bundle resultData) {
        // Stays null when the code is not 0, the data is missing or the JSON cannot be read; the
        // callback still gets the call.
        List<Address> addresses = null;
        if (resultCode == 0 && resultData != null) {
            try {
                Address[] found = AddressGson.create()
                        .fromJson(resultData.getString(RESULT_DATA_KEY), Address[].class);
                if (found != null) {
                    addresses = Arrays.asList(found);
                }
            } catch (JsonParseException e) {
                Log.e("LocationController", "Unreadable address list", e);
            }
        }
        // A gone callback gets no addresses.
        if (!isCallbackGone()) {
            callback.onAddressesFound(addresses);
        }
    }

    /**
     * Registers for updates from the GPS and network providers, whichever the device has.
     *
     * @return false when no provider could be asked
     */
    private boolean listen() {
        if (locationManager == null) {
            return false;
        }
        // Lists providers whether enabled or not.
        List<String> providers = locationManager.getAllProviders();
        boolean asked = false;
        try {
            // GPS and network are both registered, with the same limits.
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (providers.contains(provider)) {
                    locationManager.requestLocationUpdates(provider, MIN_UPDATE_TIME,
                            MIN_UPDATE_DISTANCE, this, Looper.getMainLooper());
                    asked = true;
                }
            }
        } catch (SecurityException e) {
            // Without the permission nothing is registered here; the permission is asked for and
            // the caller sees false.
            requestPermission();
            return false;
        }
        // Stays true after an earlier successful call, so stop() still unregisters.
        listening = listening || asked;
        return asked;
    }

    /**
     * Stops the updates, as when the screen that asked for them goes away.
     */
    public void stop() {
        // Without this guard removeUpdates would be called on a manager that may be null.
        if (listening) {
            locationManager.removeUpdates(this);
            listening = false;
        }
    }

    /**
     * The newest location any provider still knows, or null.
     */
    private Location getLastKnownLocation() {
        if (locationManager == null) {
            return null;
        }
        Location best = null;
        try {
            for (String provider : locationManager.getAllProviders()) {
                Location location = locationManager.getLastKnownLocation(provider);
                // Newest by time, not by accuracy: a network fix 10 seconds old beats a GPS fix 5
                // minutes old.
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            // Returns whatever was found before the exception, possibly null.
            requestPermission();
        }
        return best;
    }

    private void requestPermission() {
        // With a context that is not an Activity nothing is asked, and no location comes until the
        // permission is granted elsewhere. The answer arrives in the activity's
        // onRequestPermissionsResult with requestCode.
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, requestCode);
        }
    }

    /**
     * Hands the location to the callback and starts the address lookup for it.
     */
    private void deliver(Location location) {
        // Unregistering here ends updates for a screen or task that went away without calling
        // stop().
        if (isCallbackGone()) {
            stop();
            return;
        }
        callback.onLocationChanged(location, location.getAccuracy());

        Intent intent = new Intent(context, FetchAddressIntentService.class);
        // Every delivered location starts its own address lookup.
        intent.putExtra(RECEIVER, new AddressResultReceiver(this, mainHandler));
        intent.putExtra(LOCATION_DATA_EXTRA, location);
        context.startService(intent);
    }

    /**
     * A fragment that left its activity, or a task that has finished, wants no more locations.
     */
    private boolean isCallbackGone() {
        if (callback instanceof Fragment) {
            // A fragment that has left its activity has no activity.
            return ((Fragment) callback).getActivity() == null;
        }
        if (callback instanceof AsyncTask) {
            // A task counts as gone only once it is FINISHED, that is after onPostExecute.
            return ((AsyncTask) callback).getStatus() == AsyncTask.Status.FINISHED;
        }
        return false;
    }
}
