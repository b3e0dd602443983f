// Stand-in for Google Play services (maps) for running in Robolectric.
package com.google.android.gms.maps.model;

/**
 * Where the camera looks: target is the point at the centre of the map.
 */
public final class CameraPosition {
    public final LatLng target;

    public CameraPosition(LatLng target) {
        this.target = target;
    }
}
