/*
 * Closes the password dialog without calling PasswordListener, so the host hears nothing from this
 * button.
 */
package com.valvolor.mobilteam.dialog;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

	private RequestPasswordDialog dialog;
	BackClickListener(RequestPasswordDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
