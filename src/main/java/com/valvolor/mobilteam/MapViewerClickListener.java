/*
 * Opens the chat from the map viewer by forwarding any click on its view to openChat.
 */
package com.valvolor.mobilteam;

import android.view.View;

final class MapViewerClickListener implements View.OnClickListener {
	private MapViewerActivity activity;

	MapViewerClickListener(MapViewerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.openChat();
	}

}
