// Stand-in for Google Play services (maps) for running in Robolectric.
package com.google.android.gms.maps.model;

/**
 * A marker on the map; a() removes it. The map hands out j, which is a Marker.
 */
public abstract class Marker {
    public abstract void a();
}
