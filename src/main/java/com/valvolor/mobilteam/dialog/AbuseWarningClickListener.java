/*
 * Click handler for AbuseActionsDialog that sends a warning request for the dialog's userId, then
 * dismisses the dialog.
 */
package com.valvolor.mobilteam.dialog;

import android.view.View;

import com.valvolor.mobilteam.messaging.MessageSender;

final class AbuseWarningClickListener implements View.OnClickListener {
	private AbuseActionsDialog dialog;
	AbuseWarningClickListener(AbuseActionsDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		new MessageSender().sendWarningRequest(dialog.userId);
		dialog.dismiss();
	}
}
