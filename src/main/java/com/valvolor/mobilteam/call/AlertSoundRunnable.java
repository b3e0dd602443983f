/*
 * Plays the current alert's sound and reposts itself on the manager's handler, so the sound
 * repeats until the manager stops it or the alert is muted.
 */
package com.valvolor.mobilteam.call;

import com.valvolor.data.model.LocalEntry;
import com.valvolor.mobilteam.AppUtils;
import com.valvolor.tilimi.VoiceManager;

import java.lang.ref.WeakReference;

final class AlertSoundRunnable implements Runnable {
	/**
	 * Weak, so a pending post keeps no discarded manager alive; a cleared reference makes run do
	 * nothing.
	 */
	private WeakReference managerRef;

	public AlertSoundRunnable(AlertManager manager) {
		managerRef = new WeakReference(manager);
		AppUtils.logCreated(this);
	}

	@Override
	public final void run() {
		AlertManager manager = (AlertManager) managerRef.get();
		if (manager != null && !manager.stopped) {
			LocalEntry alert = manager.currentAlert;
			if (alert != null) {
				// A muted alert, muting or no current alert ends the repeat without rescheduling.
				boolean silenced = alert.muted || AlertManager.muted;
				if (silenced) {
					manager.alertPlaying = false;
				} else {
					// The file name is alert_ plus the label trimmed, lowercased and stripped of
					// spaces; e.g. "Speed Trap" gives alert_speedtrap.wav.
					VoiceManager.getInstance().playResource("alert_" + alert.label.trim().toLowerCase().replace(" ", "") + ".wav");
					// Repeats every distance-plus-10 seconds; e.g. 0.5 km gives 10.5 s.
					manager.handler.postDelayed(this, (long) ((alert.distanceKm() + 10.0f) * 1000.0f));
					manager.alertPlaying = true;
				}
			} else {
				manager.alertPlaying = false;
			}
		}
	}

	@Override
	protected void finalize() {
		AppUtils.logFinalized(this);
	}

}
