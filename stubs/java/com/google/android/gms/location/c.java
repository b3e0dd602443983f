// Stand-in for Google Play services (location) for running in Robolectric.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Location client handing on to android.location.LocationManager (GPS provider): b() connects,
 * a(LocationRequest, d) asks for updates, a() gives the last known fix or null.
 */
public final class c {
    private final LocationManager locationManager;
    private final com.google.android.gms.common.b connectionCallbacks;

    public c(Context context, com.google.android.gms.common.b connectionCallbacks, com.google.android.gms.common.c failedListener) {
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.connectionCallbacks = connectionCallbacks;
    }

    // Like the real client, the connected callback comes later on the main thread, not inside b().
    public final void b() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                connectionCallbacks.b();
            }
        });
    }

    public final void a(LocationRequest request, final d listener) {
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.interval, 0.0f,
                new android.location.LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        listener.a(location);
                    }
                }, Looper.getMainLooper());
    }

    public final Location a() {
        return locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
    }
}
