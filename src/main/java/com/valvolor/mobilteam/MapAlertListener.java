/*
 * Click handler that switches the map screen to its alert screen; the clicked view is not used.
 */
package com.valvolor.mobilteam;

import android.view.View;

final class MapAlertListener implements View.OnClickListener {
	
	private MapViewerActivity activity;
	
	MapAlertListener(MapViewerActivity activity) {
		this.activity = activity;
	}
		
    @Override
    public final void onClick(View view) {
        activity.showScreen(ScreenTarget.ShowAlert);
    }
}
