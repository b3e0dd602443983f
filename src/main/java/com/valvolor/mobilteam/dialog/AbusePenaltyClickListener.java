/*
 * Click handler for AbuseActionsDialog that sends a penalty request through a new MessageSender,
 * then closes the dialog.
 */
package com.valvolor.mobilteam.dialog;

import android.view.View;

import com.valvolor.mobilteam.messaging.MessageSender;

final class AbusePenaltyClickListener implements View.OnClickListener {
	private AbuseActionsDialog dialog;
	AbusePenaltyClickListener(AbuseActionsDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The dialog's userId is read at click time.
		new MessageSender().sendPenaltyRequest(dialog.userId);
		dialog.dismiss();
	}
}
