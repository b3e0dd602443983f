/*
 * Callback for the SOS stop dialog: the cancel result opens a password dialog carrying the SOS
 * state given at construction, while confirm does nothing.
 */
package com.valvolor.mobilteam;

import com.valvolor.mobilteam.dialog.RequestPasswordDialog;
import com.valvolor.dialog.ConfirmCallback;

final class StopSosCallback implements ConfirmCallback {

	private MapViewerActivity activity;
	/**
	 * Passed unchanged to RequestPasswordDialog.newInstance when the dialog is cancelled.
	 */
	private boolean sosPressed;
	
	StopSosCallback(MapViewerActivity activity, boolean sosPressed) {
		this.activity = activity;
		this.sosPressed = sosPressed;
	}
	
	@Override
	public final void onConfirm() {
	}

	@Override
	public final void onCancel() {										
		RequestPasswordDialog.newInstance( sosPressed ).show(activity.getFragmentManager(), "request password");					
	}					
}
