/*
 * Sends a track-request confirmation for the called user through the controller; the call dialog
 * stays open.
 */
package com.valvolor.mobilteam.dialog;

import android.view.View;

final class ReservationClickListener implements View.OnClickListener {

	private VoxCallDialog voxCall;
	ReservationClickListener(VoxCallDialog voxCall) {
		super();
		this.voxCall = voxCall;
	}

	@Override
	public void onClick(View view) {
		voxCall.getController().confirmTrackRequest(voxCall.userId);
	}
}
