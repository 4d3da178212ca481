/*
 * Stand-in for com.google.android.gms.location.places.ui.PlacePicker (Google Play services
 * places, not served). IntentBuilder builds the intent that asks for a place; the activity that
 * answers it returns the picked place in the result intent's extras under the EXTRA_PLACE_* keys
 * below (this stand-in's own keys), and getPlace reads it back from them.
 */
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;

/**
 * Lets the user pick a place.
 */
public class PlacePicker {

    /** The action of the place picking intent. */
    public static final String ACTION_PICK_PLACE = "com.google.android.gms.location.places.ui.PICK_PLACE";
    /** Result extra: the place id (String). */
    public static final String EXTRA_PLACE_ID = "com.google.android.gms.location.places.ui.PLACE_ID";
    /** Result extra: the place name (CharSequence). */
    public static final String EXTRA_PLACE_NAME = "com.google.android.gms.location.places.ui.PLACE_NAME";

    /**
     * Reads the picked place from a result intent.
     *
     * @return the place, or null when the intent carries none
     */
    public static Place getPlace(Intent intent, Context context) {
        if (intent == null || (!intent.hasExtra(EXTRA_PLACE_ID) && !intent.hasExtra(EXTRA_PLACE_NAME))) {
            return null;
        }
        return new PickedPlace(intent.getCharSequenceExtra(EXTRA_PLACE_NAME));
    }

    /**
     * Builds the intent that starts place picking.
     */
    public static class IntentBuilder {

        public IntentBuilder() {
        }

        /**
         * @param activity the activity that will start the intent for a result
         */
        public Intent build(Activity activity)
                throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            // This never throws. In Play services these exceptions come when its services are
            // missing or outdated.
            Intent intent = new Intent(ACTION_PICK_PLACE);
            intent.putExtra("callingPackage", activity.getPackageName());
            return intent;
        }
    }

    /** A place read back from a result intent. */
    private static final class PickedPlace implements Place {
        private final CharSequence name;

        PickedPlace(CharSequence name) {
            this.name = name;
        }

        @Override
        public CharSequence getName() {
            return name;
        }
    }
}
