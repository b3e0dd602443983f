package com.valvolor.mobilteam.fragments;

/**
 * routeId holds a point id for SERVICE tags and a user id for USER tags. The owner and id
 * arguments are not kept.
 */
final class MarkerTag {
	public int routeId;
	public MarkerType type;
	
	public MarkerTag(final MapViewerFragment owner, final String id, final int routeId, final MarkerType type) {
		this.routeId = routeId;
		this.type = type;
	}
}
