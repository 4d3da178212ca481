/*
 * Stand-in for com.google.android.gms.common.GooglePlayServicesRepairableException (Google Play
 * services, not served): thrown where Play services need an update; the stand-ins here never need
 * them, so it is only declared.
 */
package com.google.android.gms.common;

/**
 * Google Play services are missing or outdated, and the user can fix it.
 */
public class GooglePlayServicesRepairableException extends Exception {
}
