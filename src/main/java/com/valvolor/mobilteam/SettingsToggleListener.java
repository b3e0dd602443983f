/*
 * On any checked change, stores the current state of the activity's simulateGpsSwitch in its
 * settings as the simulate-GPS flag.
 */
package com.valvolor.mobilteam;

import android.widget.CompoundButton;

final class SettingsToggleListener implements
		android.widget.CompoundButton.OnCheckedChangeListener {

	private SettingsActivity activity;

	SettingsToggleListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		activity.settings.setSimulateGps(activity.simulateGpsSwitch
				.isChecked());
	}

}
