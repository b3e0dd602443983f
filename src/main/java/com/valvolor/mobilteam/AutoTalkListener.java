/*
 * Copies the auto-talk switch into the screen's AppOptions and passes auto-talk together with high
 * sensitivity to the voice engine right away, without waiting for the save.
 */
package com.valvolor.mobilteam;

import android.widget.CompoundButton;

import com.valvolor.tilimi.VoiceManager;

final class AutoTalkListener implements CompoundButton.OnCheckedChangeListener {
	
	private SettingsActivity settingsActivity;
	
	AutoTalkListener(SettingsActivity settingsActivity) {
		this.settingsActivity = settingsActivity;
	}
	
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    	settingsActivity.settings.setAutoTalk(settingsActivity.autoTalkSwitch.isChecked());
		// Both flags are read back from settings, so the engine gets the new auto-talk value with
		// the currently stored sensitivity.
		VoiceManager.getInstance().setAutoTalk(settingsActivity.settings.getAutoTalk(), settingsActivity.settings.getHighSensitivity());
    }
}
