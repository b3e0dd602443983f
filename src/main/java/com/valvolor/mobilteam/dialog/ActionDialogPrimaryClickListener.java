package com.valvolor.mobilteam.dialog;

import android.view.View;

import com.valvolor.mobilteam.messaging.MessageSender;

final class ActionDialogPrimaryClickListener implements View.OnClickListener {
	private AbuseActionsDialog dialog;
	ActionDialogPrimaryClickListener(AbuseActionsDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void onClick(View $view) {
		MessageSender sender = new MessageSender();
		sender.sendWarningRequest(dialog.abuseId);
		dialog.dismiss();
	}
}
