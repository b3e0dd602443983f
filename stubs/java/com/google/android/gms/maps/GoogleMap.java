// Stand-in for Google Play services (maps) for running in Robolectric.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * The map by its long name; the map c is one.
 */
public abstract class GoogleMap {
    public abstract Marker addMarker(MarkerOptions options);
}
