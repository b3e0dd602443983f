/*
 * Forwards each map tap, with its coordinates, to the owning MapViewerFragment, which passes it on
 * to the host activity.
 */
package com.valvolor.mobilteam.fragments;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

final class MapTapListener implements GoogleMap.OnMapClickListener {
	private MapViewerFragment owner;
	
	MapTapListener(final MapViewerFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onMapClick(final LatLng latLng) {
		owner.onMapTapped(latLng);
	}
}
