// Stand-in for Google Play services (location) for running in Robolectric.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.GooglePlayServicesClient;

/**
 * Location client handing on to android.location.LocationManager (GPS provider): connect()
 * connects, requestLocationUpdates asks for updates, getLastLocation() gives the last known fix or
 * null.
 */
public final class LocationClient {
    private final LocationManager locationManager;
    private final GooglePlayServicesClient.ConnectionCallbacks connectionCallbacks;

    public LocationClient(Context context, GooglePlayServicesClient.ConnectionCallbacks connectionCallbacks,
            GooglePlayServicesClient.OnConnectionFailedListener failedListener) {
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.connectionCallbacks = connectionCallbacks;
    }

    // Like the real client, the connected callback comes later on the main thread, not inside connect().
    public final void connect() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                connectionCallbacks.onConnected();
            }
        });
    }

    public final void requestLocationUpdates(LocationRequest request, final LocationListener listener) {
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.interval, 0.0f,
                new android.location.LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        listener.onLocationChanged(location);
                    }
                }, Looper.getMainLooper());
    }

    public final Location getLastLocation() {
        return locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
    }
}
