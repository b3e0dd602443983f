// Stand-in for Google Play services (maps) for running in Robolectric.
package com.google.android.gms.maps.model;

/**
 * A point in degrees. b is the latitude and c the longitude, the same values under their short names.
 */
public final class LatLng {
    public final double latitude;
    public final double longitude;
    public final double b;
    public final double c;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.b = latitude;
        this.c = longitude;
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
