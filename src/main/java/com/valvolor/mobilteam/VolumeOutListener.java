/*
 * Stores the output-volume bar's position in the settings screen's AppOptions on every change,
 * whether by the user or by code such as the reset button. The value reaches the voice engine only
 * when SettingsActivity pauses.
 */
package com.valvolor.mobilteam;

import android.widget.SeekBar;

final class VolumeOutListener implements SeekBar.OnSeekBarChangeListener {
	
	private SettingsActivity settingsActivity;

	VolumeOutListener(SettingsActivity settingsActivity) {
		this.settingsActivity = settingsActivity;
	}

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
    	settingsActivity.settings.setVolumeOut(settingsActivity.volumeOutBar.getProgress());
    }

    /**
     * Drag start and end need no action, since each step of progress is already stored.
     */
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
