/*
 * Keeps the device's latest location from Google Play services' LocationClient. The constructor
 * seeds a placeholder at 0,0 stamped with the current time, starts connecting, and prepares an
 * update request. onConnected then subscribes to updates and adopts the last known fix if there is
 * one. Each later update replaces the stored location and is passed on to the optional listener.
 */
package com.valvolor.location;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.location.LocationClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;

import java.util.Date;

public final class LocationTracker implements GooglePlayServicesClient.ConnectionCallbacks,
        GooglePlayServicesClient.OnConnectionFailedListener, LocationListener {
    /**
     * The placeholder until a real fix arrives; getLocation returns this reference itself.
     */
    private Location location;
    private LocationClient locationClient;
    private LocationRequest locationRequest;
    /**
     * Optional; set through setListener and may stay null.
     */
    private LocationListener listener;

    public LocationTracker(Context context) {
        this.location = new Location("DEFAULT");
        location.setLatitude(0.0D);
        location.setLongitude(0.0D);
        location.setTime(new Date().getTime());
        locationClient = new LocationClient(context, this, this);
        locationClient.connect();
        locationRequest = LocationRequest.create();
        // Updates come every 5000 ms, and never more often than every 1000 ms.
        locationRequest.setInterval(5000L);
        locationRequest.setPriority(100);
        locationRequest.setFastestInterval(1000L);
    }

    public final void setListener(LocationListener listener) {
        this.listener = listener;
    }

    public final Location getLocation() {
        return this.location;
    }

    @Override
    public final void onConnected() {
        // Subscribing needs a connected client, which is why it happens here and not in the
        // constructor.
        locationClient.requestLocationUpdates(locationRequest, this);
        // Replaces the placeholder only when the client already has a fix.
        Location lastLocation = locationClient.getLastLocation();
        if (lastLocation != null)
            location = lastLocation;
    }

    @Override
    public final void onLocationChanged(Location newLocation) {
        location = newLocation;
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }
}
