// Stand-in for Google Play services (maps) for running in Robolectric.
package com.google.android.gms.maps;

/**
 * Marker click: true when handled, false lets the map show the info window and centre the marker.
 */
public interface i {
    boolean a(com.google.android.gms.maps.model.j marker);
}
