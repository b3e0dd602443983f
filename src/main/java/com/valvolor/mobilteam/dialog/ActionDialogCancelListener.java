package com.valvolor.mobilteam.dialog;

import android.view.View;

final class ActionDialogCancelListener implements View.OnClickListener {
	private AbuseActionsDialog dialog;
	ActionDialogCancelListener(AbuseActionsDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void onClick(View $view) {
		dialog.dismiss();
	}
}
