package com.valvolor.mobilteam.fragments;

/**
 * itemId holds a point id for SERVICE tags and a user id for USER tags. The owner and id
 * arguments are not kept.
 */
final class MarkerTag {
	public int itemId;
	public MarkerType type;
	
	public MarkerTag(final MapViewerFragment owner, final String id, final int itemId, final MarkerType type) {
		this.itemId = itemId;
		this.type = type;
	}
}
