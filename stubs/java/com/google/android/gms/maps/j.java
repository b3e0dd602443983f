// Stand-in for Google Play services (maps) for running in Robolectric.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/**
 * Click on the map away from markers, with the point tapped.
 */
public interface j {
    void a(LatLng point);
}
