/*
 * Click handler for AbuseActionsDialog that only dismisses it and sends no request.
 */
package com.valvolor.mobilteam.dialog;

import android.view.View;

final class AbuseStuckClickListener implements View.OnClickListener {
	private AbuseActionsDialog dialog;
	AbuseStuckClickListener(AbuseActionsDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
