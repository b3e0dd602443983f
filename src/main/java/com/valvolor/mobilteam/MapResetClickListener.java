package com.valvolor.mobilteam;

import android.view.View;

/**
 * Click handler that only forwards to removeRoute.
 */
final class MapResetClickListener implements View.OnClickListener {

	private MapViewerActivity activity;

	MapResetClickListener(MapViewerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.showTalker();
	}

}
