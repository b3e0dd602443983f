package com.valvolor.mobilteam.dialog;

import android.view.View;

final class StopClickListener implements View.OnClickListener {

	private RequestPasswordDialog dialog;
	StopClickListener(RequestPasswordDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.listener.onPasswordEntered(dialog.getArguments().getBoolean("Status"), android.support.v4.app.r.a(dialog.passwordField.getText().toString()));
		dialog.dismiss();
	}
}
