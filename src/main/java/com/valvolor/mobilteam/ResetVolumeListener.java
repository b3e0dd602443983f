package com.valvolor.mobilteam;

import android.view.View;

/**
 * Sets both volume bars back to the default that AppOptions.load gives (50); the bars' own
 * listeners then store the values, as for a move by hand.
 */
final class ResetVolumeListener implements View.OnClickListener {
	
    private SettingsActivity settingsActivity;

    ResetVolumeListener(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

	@Override
    public final void onClick(View view) {
        settingsActivity.volumeInBar.setProgress(50);
        settingsActivity.volumeOutBar.setProgress(50);
    }
	

}
