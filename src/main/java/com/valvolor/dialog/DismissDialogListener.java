package com.valvolor.dialog;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	private MessageDialogFragment dialog;

	DismissDialogListener(MessageDialogFragment dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		// The dialog parameter shadows this field. this.dialog is the fragment.
		this.dialog.dismiss();
	}
}
