/*
 * Answers a press of Yes by sending result 1 with the fragment's data array and tag to the host
 * activity's dispatcher.
 */
package com.valvolor.dialog;

import android.content.DialogInterface;

final class ConfirmYesListener implements DialogInterface.OnClickListener {
	private ConfirmDialogFragment fragment;

	ConfirmYesListener(ConfirmDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		fragment.callback.getResultDispatcher().onResult(1, fragment.dataArray, fragment.tag);
	}

}
