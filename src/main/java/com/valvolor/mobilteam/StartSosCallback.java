/*
 * Callback for the SOS start dialog: the cancel result sends the emergency flag as true, marks the
 * toolbar's SOS as pressed and redraws the button, while confirm does nothing.
 */
package com.valvolor.mobilteam;

import com.valvolor.dialog.ConfirmCallback;

final class StartSosCallback implements ConfirmCallback {
	private MapViewerActivity activity;

	StartSosCallback(MapViewerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onConfirm() {
	}

	@Override
	public final void onCancel() {
		activity.getMessageSender().sendEmergency(true);
		// The pressed state is set before refreshSosButton so that the redraw shows it.
		activity.toolbar.setSosPressed(true);
		activity.toolbar.refreshSosButton();
	}
}
