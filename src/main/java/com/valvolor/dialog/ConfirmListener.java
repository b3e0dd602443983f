/*
 * Routes a dialog button press to the callback's onConfirm; the dialog and button id are ignored.
 */
package com.valvolor.dialog;

import android.content.DialogInterface;

final class ConfirmListener implements DialogInterface.OnClickListener {
	private ConfirmCallback callback;

	ConfirmListener(ConfirmCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {

		callback.onConfirm();

	}
}
