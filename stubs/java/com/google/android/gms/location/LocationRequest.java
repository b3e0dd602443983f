// Stand-in for Google Play services (location) for running in Robolectric.
package com.google.android.gms.location;

/**
 * What the LocationClient is asked for: the interval in ms, the priority (100 = high accuracy)
 * and the fastest interval in ms. The stand-in hands the interval to LocationManager's GPS provider.
 */
public final class LocationRequest {
    long interval = 3600000L;
    int priority = 102;
    long fastestInterval = 600000L;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public final LocationRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public final LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public final LocationRequest setFastestInterval(long fastestInterval) {
        this.fastestInterval = fastestInterval;
        return this;
    }
}
