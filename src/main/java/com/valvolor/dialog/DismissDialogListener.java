/*
 * Closes the MessageDialogFragment it was built with when its dialog button is pressed, whatever
 * the button id.
 */
package com.valvolor.dialog;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	private MessageDialogFragment fragment;

	DismissDialogListener(MessageDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		fragment.dismiss();
	}
}
