package com.valvolor.mobilteam;

import com.valvolor.dialog.ConfirmCallback;

final class StopTrackingCallback implements ConfirmCallback {

	private MapViewerActivity activity;
	
	StopTrackingCallback(MapViewerActivity activity) {
		this.activity = activity;
	}

	/**
	 * Location is turned off through the message sender and in the app before the toolbar is reset.
	 */
	@Override
	public final void onConfirm() {
		activity.getMessageSender().sendTransporting(false);
		MainApp.getInstance().setLocationEnabled(false);
		activity.toolbar.refreshTrackButton();
	}

	@Override
	public final void onCancel() {
		// intentional empty implementation
	}
}
