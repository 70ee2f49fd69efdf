/*
 * Stand-in for the place picker of play-services-places (retired by Google, and not served here):
 * the picked place, its coordinates and its address.
 */
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

public interface Place {

    LatLng getLatLng();

    CharSequence getAddress();
}
