/*
 * Answers a press of No by sending result 0 with the fragment's data array and tag to the host
 * activity's dispatcher.
 */
package com.valvolor.dialog;

import android.content.DialogInterface;

final class ConfirmNoListener implements DialogInterface.OnClickListener {
	private ConfirmDialogFragment fragment;

	ConfirmNoListener(ConfirmDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {

		fragment.callback.getResultDispatcher().onResult(0, fragment.dataArray, fragment.tag);
	}
}
