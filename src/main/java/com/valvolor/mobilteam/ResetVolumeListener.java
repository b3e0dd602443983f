package com.valvolor.mobilteam;

import android.view.View;

/**
 * A click changes nothing; the screen passed to the constructor is not kept.
 */
final class ResetVolumeListener implements View.OnClickListener {
	
    ResetVolumeListener(SettingsActivity settingsActivity) {
    }

	@Override
    public final void onClick(View view) {
    }
	

}
