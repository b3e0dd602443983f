package com.valvolor.mobilteam;

import android.view.View;

/**
 * Selects button 0 of the SelectorActivity it was made for.
 */
final class SelectorFirstClickListener implements View.OnClickListener {
    
	private SelectorActivity activity;
    
    SelectorFirstClickListener(SelectorActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        this.activity.openMap(0);
    }

}
