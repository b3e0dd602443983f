/*
 * Stores the volume-in setting whenever a watched seek bar's progress changes. The value comes
 * from the activity's volumeInBar rather than from the callback arguments, so both user and
 * programmatic changes are saved.
 */
package com.valvolor.mobilteam;

import android.widget.SeekBar;

final class SettingsSeekBarListener implements
		android.widget.SeekBar.OnSeekBarChangeListener {

	private SettingsActivity activity;

	SettingsSeekBarListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		activity.settings.setVolumeIn(activity.volumeInBar.getProgress());
	}

}
