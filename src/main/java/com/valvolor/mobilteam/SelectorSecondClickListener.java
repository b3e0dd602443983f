package com.valvolor.mobilteam;

import android.view.View;

/**
 * Selects button 1, the counterpart of SelectorFirstClickListener's button 0.
 */
final class SelectorSecondClickListener implements View.OnClickListener {
    
	private SelectorActivity activity;
    
    SelectorSecondClickListener(SelectorActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        this.activity.openMap(1);
    }

}
