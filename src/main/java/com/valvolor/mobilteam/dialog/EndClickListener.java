/*
 * Ends the call through the call dialog's controller first, then closes the dialog itself.
 */
package com.valvolor.mobilteam.dialog;

import android.view.View;

final class EndClickListener implements View.OnClickListener {

	private VoxCallDialog voxCall;
	EndClickListener(VoxCallDialog voxCall) {
		super();
		this.voxCall = voxCall;
	}

	@Override
	public void onClick(View view) {
		voxCall.getController().endCall();
		voxCall.dismiss();
	}
}
