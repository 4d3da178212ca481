/*
 * Reverse-geocodes one Location, passed as a parcelable extra, into at most one Address with the
 * platform Geocoder, and reports back through the ResultReceiver passed in the same intent. As an
 * IntentService it runs onHandleIntent on a worker thread, one intent at a time, so the
 * resultReceiver field is set for each intent before deliverResult reads it. Success sends code 0
 * with the address list as JSON; any failure sends code 1.
 */
package com.zennebex.bubble.services;

import android.app.IntentService;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;
import android.os.ResultReceiver;
import android.util.Log;

import com.zennebex.bubble.R;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * This service takes a user's geographical coordinates and returns a list of address objects.
 */
public class FetchAddressIntentService extends IntentService {
    protected ResultReceiver resultReceiver;

    public FetchAddressIntentService() {
        super("Get_Addresses");
    }

    private void deliverResult(int resultCode,List<Address> addresses, String errorMessage){
        Bundle bundle = new Bundle();
        Gson gson = AddressGson.create();

        // On failure addresses is null, which Gson serializes as the text "null".
        bundle.putString("com.google.android.gms.location.sample.locationaddress.RESULT_DATA_KEY_ALL_LOCATIONS",gson.toJson(addresses));
        resultReceiver.send(resultCode,bundle);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        resultReceiver = intent.getParcelableExtra("com.google.android.gms.location.sample.locationaddress.RECEIVER");
        String errorMessage = "";
        List<Address> addresses = null;
        Location location = intent.getParcelableExtra("com.google.android.gms.location.sample.locationaddress.LOCATION_DATA_EXTRA");

        try {
            // Asks for at most one result; the Geocoder throws IOException when its backend cannot
            // be reached and IllegalArgumentException for a latitude or longitude out of range.
            addresses = geocoder.getFromLocation(location.getLatitude(),location.getLongitude(),1);
        } catch (IOException ioex){
            errorMessage = getString(R.string.service_not_available);
            Log.e("Error Getting Location",errorMessage,ioex);
        } catch (IllegalArgumentException iae){
            errorMessage = getString(R.string.invalid_lat_long_used);

            Log.e("Error Getting Location", errorMessage + ". " +
                    "Latitude = " + location.getLatitude() +
                    ", Longitude = " + location.getLongitude(), iae);
        }

        if(addresses == null || addresses.size() == 0){
            // An empty message here means no exception occurred, so the geocoder simply found
            // nothing.
            if(errorMessage.isEmpty()){
                errorMessage = getString(R.string.no_address_found);
                Log.e("Error Getting Location",errorMessage);
            }
            deliverResult(1, null, errorMessage);
        } else{
            Log.i("Error Getting Location",getString(R.string.address_found));
            deliverResult(0, addresses,null);
        }
    }
}
