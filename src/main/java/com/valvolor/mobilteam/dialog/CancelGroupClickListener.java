/*
 * The Back button of the add-group dialog only closes it; no group reaches the listener.
 */
package com.valvolor.mobilteam.dialog;

import android.view.View;

final class CancelGroupClickListener implements View.OnClickListener {

	private AddGroupDialog dialog;
	CancelGroupClickListener(AddGroupDialog dg) {
		super();
		dialog = dg;
	}

	@Override public void onClick(View v) {
		dialog.dismiss();
	}
}
