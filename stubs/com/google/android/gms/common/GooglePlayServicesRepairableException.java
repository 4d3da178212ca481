/*
 * Stand-in for com.google.android.gms.common.GooglePlayServicesRepairableException (Google Play
 * services, not served): thrown where Play services need an update; the stand-ins here never need
 * them, so it is only declared.
 */
package com.google.android.gms.common;

import android.content.Intent;

/**
 * Google Play services are missing or outdated, and the user can fix it with the given intent.
 */
public class GooglePlayServicesRepairableException extends Exception {

    private final int connectionStatusCode;
    private final Intent intent;

    public GooglePlayServicesRepairableException(int connectionStatusCode, String msg, Intent intent) {
        super(msg);
        this.connectionStatusCode = connectionStatusCode;
        this.intent = intent;
    }

    public int getConnectionStatusCode() {
        return connectionStatusCode;
    }

    /** The intent that lets the user repair Play services. */
    public Intent getIntent() {
        return intent == null ? null : new Intent(intent);
    }
}
