/*
 * Stand-in for play-services-maps' LatLng, which no registry here serves: a place's coordinates,
 * as the place picker stand-in hands them back.
 */
package com.google.android.gms.maps.model;

public final class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
