/*
 * Click handler that calls the selector activity's openMap with 0, whichever view was clicked.
 */
package com.valvolor.mobilteam;

import android.view.View;

final class TrafficClickListener implements View.OnClickListener {
    
	private SelectorActivity activity;
    
    TrafficClickListener(SelectorActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        this.activity.openMap(0);
    }

}
