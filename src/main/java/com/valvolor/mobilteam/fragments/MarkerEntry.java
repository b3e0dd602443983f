/*
 * Pairs a service marker with the route point it shows, so marker clicks can find that point.
 */
package com.valvolor.mobilteam.fragments;

import com.valvolor.data.RoutePoint;
import com.google.android.gms.maps.model.Marker;

public final class MarkerEntry {
	public Marker marker;
	public RoutePoint point;
	
	public MarkerEntry(final MapViewerFragment owner, final Marker marker, final RoutePoint point) {
		this.marker = marker;
		this.point = point;
	}
}
