/*
 * Reports Track taps with the app-wide location setting as read at the moment of the tap; the
 * button image changes only through refreshTrackButton.
 */
package com.valvolor.mobilteam.widget;

import android.view.View;

import com.valvolor.mobilteam.MainApp;

final class TrackClickListener implements View.OnClickListener {
	private DynamicToolbar toolbar;

	TrackClickListener(DynamicToolbar toolbar) {
		this.toolbar = toolbar;
	}

	@Override
	public final void onClick(View view) {
		toolbar.listener.onTrackToggled(MainApp.getInstance().isLocationEnabled());
	}

}
