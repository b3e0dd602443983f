/*
 * Copies the nearest-distance switch into the settings screen's AppOptions. SettingsActivity hides
 * this switch, so users cannot reach it on that screen.
 */
package com.valvolor.mobilteam;

import android.widget.CompoundButton;

final class NearestDistanceListener implements CompoundButton.OnCheckedChangeListener {
	
	private SettingsActivity settingsActivity;
	
	NearestDistanceListener(SettingsActivity settingsActivity) {
		this.settingsActivity = settingsActivity;
	}
	
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    	settingsActivity.settings.setNearestDistance(settingsActivity.nearestDistanceSwitch.isChecked());
    }
}
