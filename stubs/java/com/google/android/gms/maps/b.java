// Stand-in for Google Play services (maps) for running in Robolectric.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Makes camera updates (a_2). A NaN zoom keeps the current zoom.
 */
public final class b {
    public static a_2 a(LatLng target, float zoom) {
        return new a_2(target, zoom, null, 0);
    }

    public static a_2 a(LatLngBounds bounds, int padding) {
        return new a_2(null, Float.NaN, bounds, padding);
    }

    public static a_2 a(LatLng target) {
        return new a_2(target, Float.NaN, null, 0);
    }

    public static a_2 a(float zoom) {
        return new a_2(null, zoom, null, 0);
    }
}
