/*
 * Routes a press of the option dialog's positive button to the callback's onConfirm, ignoring the
 * button id.
 */
package com.valvolor.dialog;

import android.content.DialogInterface;

final class OkListener implements DialogInterface.OnClickListener {
	private ConfirmCallback callback;

	OkListener(ConfirmCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {

		callback.onConfirm();

	}
}
