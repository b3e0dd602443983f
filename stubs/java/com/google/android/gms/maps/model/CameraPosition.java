// Stand-in for Google Play services (maps) for running in Robolectric.
package com.google.android.gms.maps.model;

/**
 * Where the camera looks: b is the target at the centre of the map.
 */
public final class CameraPosition {
    public final LatLng b;

    public CameraPosition(LatLng target) {
        this.b = target;
    }
}
