/*
 * Click handler that asks the map viewer activity to switch to its services screen, ignoring which
 * view was clicked.
 */
package com.valvolor.mobilteam;

import android.view.View;

final class ServicesButtonListener implements View.OnClickListener {
	private MapViewerActivity activity;

	ServicesButtonListener(MapViewerActivity _activity) {
		activity = _activity;
	}

	@Override
	public final void onClick(View v) {
		activity.showScreen(ScreenTarget.ShowServices);
	}
}
