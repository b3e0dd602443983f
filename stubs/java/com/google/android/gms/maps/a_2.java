// Stand-in for Google Play services (maps) for running in Robolectric.
package com.google.android.gms.maps;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * A camera update made by b: a new target and/or zoom, or bounds to fit with a padding in pixels.
 * The static a(Context) is the maps initialiser.
 */
public final class a_2 {
    final LatLng target;
    final float zoom;
    final LatLngBounds bounds;
    final int padding;

    a_2(LatLng target, float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }

    // The stand-in has nothing to set up.
    public static void a(Context context) {
    }
}
