/*
 * Lets a MapViewerActivity view open the talker display by calling the activity's showTalker on
 * each click.
 */
package com.valvolor.mobilteam;

import android.view.View;

/**
 * Click handler that only forwards to showTalker.
 */
final class ShowTalkerClickListener implements View.OnClickListener {

	private MapViewerActivity activity;

	ShowTalkerClickListener(MapViewerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.showTalker();
	}

}
