// Stand-in for Google Play services (location) for running in Robolectric.
package com.google.android.gms.location;

import android.location.Location;

/**
 * A d by its long name: each update given to a(Location) goes to onLocationChanged.
 */
public interface LocationListener extends d {
    void onLocationChanged(Location location);

    @Override
    default void a(Location location) {
        onLocationChanged(location);
    }
}
