/*
 * Stand-in for com.google.android.gms.common.GooglePlayServicesNotAvailableException (Google Play
 * services, not served): thrown where Play services are missing; the stand-ins here never need
 * them, so it is only declared.
 */
package com.google.android.gms.common;

/**
 * Google Play services are not installed and cannot be.
 */
public final class GooglePlayServicesNotAvailableException extends Exception {
}
