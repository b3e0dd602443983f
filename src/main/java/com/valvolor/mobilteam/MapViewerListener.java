package com.valvolor.mobilteam;

import com.valvolor.mobilteam.widget.ToolbarCallback;

final class MapViewerListener implements ToolbarCallback {
	
	private MapViewerActivity activity;
	
	MapViewerListener(MapViewerActivity activity) {
		this.activity = activity;
	}
		
	@Override
	public final void onSosToggled(boolean value) {
		activity.handleSosToggle(value);
	}

	/**
	 * Question-mark visibility goes straight to the map fragment; the other toggles go through the
	 * activity.
	 */
	@Override
	public final void onQMarkToggled(boolean value) {
		activity.mapFragment.setQMarksVisible(value);
	}

	@Override
	public final void onTrackToggled(boolean value) {
		activity.handleTrackToggle(value);
	}

	/**
	 * After the map hides everything, the toolbar selection is set again from its own current
	 * value.
	 */
	@Override
	public final void onHideAll() {
		activity.mapFragment.hideAll();
		activity.toolbar.setSelected(activity.toolbar.selected);
	}

	@Override
	public final void onLocationClicked() {
		activity.handleLocationClick();
	}
}
