/*
 * Asks the host for the service's details through showDetails and its stored id, then closes the
 * dialog.
 */
package com.valvolor.mobilteam.dialog;

import android.view.View;

final class DetailsClickListener implements View.OnClickListener {

	private ServiceDetailDialog dialog;
	DetailsClickListener(ServiceDetailDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.showDetails();
		dialog.dismiss();
	}
}
