/*
 * The cancel button of the service-detail dialog only closes it; no ServiceDetailListener method
 * is called.
 */
package com.valvolor.mobilteam.dialog;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {

	private ServiceDetailDialog dialog;
	CancelClickListener(ServiceDetailDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
