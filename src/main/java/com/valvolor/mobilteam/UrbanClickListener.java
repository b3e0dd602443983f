/*
 * Each click hands the fixed index 1 to the selector activity's openMap; the listener keeps no
 * other state.
 */
package com.valvolor.mobilteam;

import android.view.View;

/**
 * Selects button 1, the counterpart of TrafficClickListener's button 0.
 */
final class UrbanClickListener implements View.OnClickListener {
    
	private SelectorActivity activity;
    
    UrbanClickListener(SelectorActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        this.activity.openMap(1);
    }

}
