/*
 * Click listener that opens OneTwoOneActivity from the given SelectorActivity and applies a
 * push-left transition.
 */
package com.valvolor.mobilteam;

import android.view.View;

import org.mobilteam.mobilteam.R;

final class OneTwoOneClickListener implements View.OnClickListener  {
	private SelectorActivity activity;

	OneTwoOneClickListener(SelectorActivity activity) {
		this.activity=activity;
	}
	
	@Override
    public final void onClick(View v) {			
    	activity.openActivity(OneTwoOneActivity.class);
    	
        activity.overridePendingTransition(R.anim.push_left_in,
                R.anim.push_left_out);
    }

}
