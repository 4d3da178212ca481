package com.zennebex.bubble.common;

import android.location.Address;
import android.location.Location;

import java.util.List;

/**
 * Receives what a {@link LocationController} finds: each new device location, and then the
 * addresses that the geocoder found for it.
 */
public interface LocationCallback {

    /**
     * Called on the main thread with a new location.
     *
     * @param location the new location
     * @param accuracy its estimated accuracy in metres
     */
    void onLocationChanged(Location location, float accuracy);

    /**
     * Called on the main thread once the addresses for the latest location were looked up.
     *
     * @param addresses the addresses found, closest match first; null when the lookup failed
     */
    void onAddressesFound(List<Address> addresses);
}
