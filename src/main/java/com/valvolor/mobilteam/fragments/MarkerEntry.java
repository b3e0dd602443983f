package com.valvolor.mobilteam.fragments;

import com.valvolor.data.RoutePoint;

/**
 * Pairs a service-point marker with its RoutePoint, so clicks and visibility changes can reach the
 * point data.
 */
public final class MarkerEntry {
	public com.google.android.gms.maps.model.j marker;
	public RoutePoint point;
	
	public MarkerEntry(final MapViewerFragment owner, final com.google.android.gms.maps.model.j marker, final RoutePoint route) {
		this.marker = marker;
		this.point = route;
	}
}
