/*
 * Click handler for AbuseActionsDialog that closes the dialog without sending any request.
 */
package com.valvolor.mobilteam.dialog;

import android.view.View;

final class AbuseCancelClickListener implements View.OnClickListener {
	private AbuseActionsDialog dialog;
	AbuseCancelClickListener(AbuseActionsDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
