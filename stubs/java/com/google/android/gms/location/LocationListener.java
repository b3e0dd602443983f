// Stand-in for Google Play services (location) for running in Robolectric.
package com.google.android.gms.location;

import android.location.Location;

/**
 * Receives location updates from the LocationClient.
 */
public interface LocationListener {
    void onLocationChanged(Location location);
}
