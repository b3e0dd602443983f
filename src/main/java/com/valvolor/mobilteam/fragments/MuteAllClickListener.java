package com.valvolor.mobilteam.fragments;

import android.view.View;

/**
 * Toggles the shared mute state and refreshes the icon. It does nothing until alertManager exists.
 */
final class MuteAllClickListener implements View.OnClickListener {
	private MapViewerFragment owner;
	
	MuteAllClickListener(final MapViewerFragment owner) {
		this.owner = owner;
	}
	
	@Override public final void onClick(final View v) {
		if (owner.alertManager != null) {
			owner.alertManager.toggleMute();
			owner.updateMuteIcon();
		}
	}
}
