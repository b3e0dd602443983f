/*
 * On any checked change, copies the activity's systemLanguageSwitch state into its settings as the
 * system-language flag, ignoring the callback's own arguments.
 */
package com.valvolor.mobilteam;

import android.widget.CompoundButton;

final class SystemLanguageToggleListener implements
		android.widget.CompoundButton.OnCheckedChangeListener {

	private SettingsActivity activity;

	SystemLanguageToggleListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		activity.settings.setSystemLanguage(activity.systemLanguageSwitch
				.isChecked());
	}

}
