/*
 * Does nothing on click; the AlertDialog still closes itself, and the fragment argument is
 * ignored.
 */
package com.valvolor.dialog;

import android.content.DialogInterface;

final class EmptyClickListener implements DialogInterface.OnClickListener {

	EmptyClickListener(MessageDialogFragment messageDialogFragment) {

	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {

	}
}
