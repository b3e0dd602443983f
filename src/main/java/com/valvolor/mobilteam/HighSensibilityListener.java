/*
 * Stores the high-sensitivity switch in the screen's AppOptions and passes it straight to the
 * voice engine together with the current auto-talk flag.
 */
package com.valvolor.mobilteam;

import android.widget.CompoundButton;

import com.valvolor.tilimi.VoiceManager;

final class HighSensibilityListener implements CompoundButton.OnCheckedChangeListener {
	
	private SettingsActivity settingsActivity;
	
	HighSensibilityListener(SettingsActivity settingsActivity) {
		this.settingsActivity = settingsActivity;
	}
	
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    	settingsActivity.settings.setHighSensitivity(isChecked);
		// VoiceManager takes both flags in one setAutoTalk call, so sensitivity can only reach the
		// engine this way.
		VoiceManager.getInstance().setAutoTalk(settingsActivity.settings.getAutoTalk(), settingsActivity.settings.getHighSensitivity());
		VoiceManager.getInstance().setAutoTalk(settingsActivity.settings.getAutoTalk(), settingsActivity.settings.getHighSensitivity());
    }
}
