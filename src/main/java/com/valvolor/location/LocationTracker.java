package com.valvolor.location;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.common.b;
import com.google.android.gms.common.c;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.d;

import java.util.Date;

/**
 * Keeps the newest location and passes each update to an optional listener. The constructor starts
 * with a placeholder at 0,0.
 */
public final class LocationTracker implements b, c, d {
    private Location location;
    private com.google.android.gms.location.c locationClient;
    private LocationRequest locationRequest;
    private d listener;

    public LocationTracker(Context context) {
        // Placeholder at latitude 0, longitude 0, stamped with the current time, so getLocation
        // has a value before any update arrives.
        this.location = new Location("DEFAULT");
        location.setLatitude(0.0D);
        location.setLongitude(0.0D);
        location.setTime(new Date().getTime());
        locationClient = new com.google.android.gms.location.c(context, this, this);
        locationClient.b();
        locationRequest = LocationRequest.a();
        locationRequest.a(5000L);
        locationRequest.a(100);
        locationRequest.b(1000L);
    }

    public final void setListener(d listener) {
        this.listener = listener;
    }

    public final Location getLocation() {
        return this.location;
    }

    @Override
    public final void b() {
        locationClient.a(locationRequest, this);
        // Replaces the placeholder only when the client already has a fix.
        Location lastLocation = locationClient.a();
        if (lastLocation != null)
            location = lastLocation;
    }

    @Override
    public final void a(Location newLocation) {
        // The listener is optional. Updates are still stored when none is set.
        location = newLocation;
        if (listener != null) {
            listener.a(location);
        }
    }
}
