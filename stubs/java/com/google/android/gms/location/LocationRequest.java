// Stand-in for Google Play services (location) for running in Robolectric.
package com.google.android.gms.location;

/**
 * What the client c is asked for: a(long) interval in ms, a(int) priority (100 = high accuracy),
 * b(long) fastest interval in ms. The stand-in hands the interval to LocationManager's GPS provider.
 */
public final class LocationRequest {
    long interval = 3600000L;
    int priority = 102;
    long fastestInterval = 600000L;

    public static LocationRequest a() {
        return new LocationRequest();
    }

    public final LocationRequest a(long interval) {
        this.interval = interval;
        return this;
    }

    public final LocationRequest a(int priority) {
        this.priority = priority;
        return this;
    }

    public final LocationRequest b(long fastestInterval) {
        this.fastestInterval = fastestInterval;
        return this;
    }
}
