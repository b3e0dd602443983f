/*
 * Forwards the vote choice to ServiceDetailDialog.vote, which picks the callback, then closes the
 * dialog.
 */
package com.valvolor.mobilteam.dialog;

import android.view.View;

final class VoteClickListener implements View.OnClickListener {

	private ServiceDetailDialog dialog;
	VoteClickListener(ServiceDetailDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.vote();
		dialog.dismiss();
	}
}
