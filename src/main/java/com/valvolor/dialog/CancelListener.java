/*
 * Routes a dialog button press to the callback's onCancel, ignoring which dialog and which button
 * fired it.
 */
package com.valvolor.dialog;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnClickListener {
	private ConfirmCallback callback;

	CancelListener(ConfirmCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		callback.onCancel();
	}
}
