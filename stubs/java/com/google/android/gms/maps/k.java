// Stand-in for Google Play services (maps) for running in Robolectric.
package com.google.android.gms.maps;

/**
 * Click on a marker's info window.
 */
public interface k {
    void b(com.google.android.gms.maps.model.j marker);
}
