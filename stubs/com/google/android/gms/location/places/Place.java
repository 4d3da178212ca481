/*
 * Stand-in for com.google.android.gms.location.places.Place (Google Play services places, not
 * served): a place the user picked.
 */
package com.google.android.gms.location.places;

/**
 * A physical place.
 */
public interface Place {

    CharSequence getName();
}
