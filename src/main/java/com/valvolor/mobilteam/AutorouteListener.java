/*
 * Copies the autoroute switch into the settings screen's AppOptions; nothing is written to storage
 * until SettingsActivity.onPause saves it.
 */
package com.valvolor.mobilteam;

import android.widget.CompoundButton;

final class AutorouteListener implements CompoundButton.OnCheckedChangeListener {
	
	private SettingsActivity settingsActivity;
	
	AutorouteListener(SettingsActivity settingsActivity) {
		this.settingsActivity = settingsActivity;
	}
	
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    	settingsActivity.settings.setAutoroute(settingsActivity.autorouteSwitch.isChecked());
    }
}
