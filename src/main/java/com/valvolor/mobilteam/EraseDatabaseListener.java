/*
 * Button handler that restarts the app from the settings screen with the flag set to true; the
 * update button passes false.
 */
package com.valvolor.mobilteam;

import android.view.View;

final class EraseDatabaseListener implements View.OnClickListener {
	
	private SettingsActivity settingsActivity;
	
    EraseDatabaseListener(SettingsActivity settingsActivity) {
    	this.settingsActivity = settingsActivity;
    }

    @Override
    public final void onClick(View view) {
    	MainApp.restartApp(settingsActivity, true);
    }
}
