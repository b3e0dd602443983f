package com.valvolor.mobilteam.fragments;

import com.google.android.gms.maps.model.LatLng;

/**
 * Forwards map taps to the fragment, which hands them to MapViewerActivity.
 */
final class MapTapListener implements com.google.android.gms.maps.j {
	private MapViewerFragment owner;
	
	MapTapListener(final MapViewerFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public final void a(final LatLng latLng) {
		owner.onMapTapped(latLng);
	}
}
