package com.valvolor.mobilteam.dialog;

import android.view.View;

final class ActionDialogDismissListener implements View.OnClickListener {
	private AbuseActionsDialog dialog;
	ActionDialogDismissListener(AbuseActionsDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void onClick(View $view) {
		dialog.dismiss();
	}
}
