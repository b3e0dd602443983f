/*
 * Confirm callback that, once confirmed, sends a transporting message set to true, enables app
 * location and refreshes the track button; cancelling does nothing.
 */
package com.valvolor.mobilteam;

import com.valvolor.dialog.ConfirmCallback;

final class StartTrackingCallback implements ConfirmCallback {
	private MapViewerActivity activity;

	StartTrackingCallback(MapViewerActivity _activity) {
		activity = _activity;
	}

	@Override
	public final void onConfirm() {
		activity.getMessageSender().sendTransporting(true);
		MainApp.getInstance().setLocationEnabled(true);
		activity.toolbar.refreshTrackButton();
	}

	@Override
	public final void onCancel() {
	}

}
