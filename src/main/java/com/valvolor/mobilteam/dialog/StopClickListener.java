/*
 * Reports the stored status flag and the typed password, passed through AppUtils.md5Hex rather
 * than raw, to the host, then closes the dialog.
 */
package com.valvolor.mobilteam.dialog;

import android.view.View;

import com.valvolor.mobilteam.AppUtils;

final class StopClickListener implements View.OnClickListener {

	private RequestPasswordDialog dialog;
	StopClickListener(RequestPasswordDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.listener.onPasswordEntered(dialog.getArguments().getBoolean("Status"), AppUtils.md5Hex(dialog.passwordField.getText().toString()));
		dialog.dismiss();
	}
}
