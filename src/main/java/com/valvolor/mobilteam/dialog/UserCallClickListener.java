/*
 * Click handler for ServiceDetailDialog that passes the shown service's ownerId to the dialog's
 * listener, then dismisses the dialog.
 */
package com.valvolor.mobilteam.dialog;

import android.view.View;

final class UserCallClickListener implements View.OnClickListener {
	private ServiceDetailDialog dialog;
	UserCallClickListener(ServiceDetailDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {	
		// The dialog's listener and service must both be set before a click, or this throws
		// NullPointerException.
		dialog.listener.onUserCallRequested(dialog.service.ownerId);
		dialog.dismiss();
	}

}
