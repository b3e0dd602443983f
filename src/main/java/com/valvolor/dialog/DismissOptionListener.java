/*
 * Used for the negative button of an option dialog; any press calls the callback's onCancel,
 * ignoring the button id.
 */
package com.valvolor.dialog;

import android.content.DialogInterface;

final class DismissOptionListener implements DialogInterface.OnClickListener {
	private ConfirmCallback callback;

	DismissOptionListener(ConfirmCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		callback.onCancel();
	}
}
