/*
 * Routes the map toolbar's events to MapViewerActivity: SOS, tracking and my-location go to
 * activity methods, while the marker toggle and hide-all act on its map fragment.
 */
package com.valvolor.mobilteam;

import com.valvolor.mobilteam.widget.ToolbarCallback;

final class MapViewerListener implements ToolbarCallback {
	
	private MapViewerActivity activity;
	
	MapViewerListener(MapViewerActivity activity) {
		this.activity = activity;
	}
		
	@Override
	public final void onSosToggled(boolean value) {
		activity.requestSos(value);
	}

	@Override
	public final void onQMarkToggled(boolean value) {
		// The toggle value is passed straight through: true shows the markers and false hides
		// them.
		activity.mapFragment.setMarkersVisible(value);
	}

	@Override
	public final void onTrackToggled(boolean value) {
		activity.toggleTracking(value);
	}

	@Override
	public final void onHideAll() {
		activity.mapFragment.resetServices();
		// Sets the toolbar's SOS state to its own current value once the fragment's services are
		// reset.
		activity.toolbar.setSosPressed(activity.toolbar.getSosPressed());
	}

	@Override
	public final void onLocationClicked() {
		activity.showMyLocation();
	}
}
