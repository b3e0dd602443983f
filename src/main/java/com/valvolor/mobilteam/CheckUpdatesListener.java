/*
 * Button handler that restarts the app from the settings screen; the erase-database button makes
 * the same call with true instead of false.
 */
package com.valvolor.mobilteam;

import android.view.View;

final class CheckUpdatesListener implements View.OnClickListener {
	
	private SettingsActivity settingsActivity;
	
	CheckUpdatesListener(SettingsActivity settingsActivity) {
		this.settingsActivity = settingsActivity;
	}
	
	@Override
	public final void onClick(View view) {
		MainApp.restartApp(settingsActivity, false);
	}
}
