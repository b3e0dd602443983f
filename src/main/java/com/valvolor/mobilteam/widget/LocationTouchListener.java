/*
 * Touch handler that shows the pressed location image on finger down and the released one on lift.
 * Returning false lets the click listener still fire.
 */
package com.valvolor.mobilteam.widget;

import android.view.MotionEvent;
import android.view.View;

import org.mobilteam.mobilteam.R;

final class LocationTouchListener implements View.OnTouchListener {
	private DynamicToolbar toolbar;

	LocationTouchListener(DynamicToolbar toolbar) {
		this.toolbar = toolbar;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			toolbar.locationButton.setImageResource(R.drawable.wheel_open_but_loc_prs);
			break;

		// A move keeps whatever image the press set.
		case MotionEvent.ACTION_MOVE:

			break;

		case MotionEvent.ACTION_UP:
			toolbar.locationButton.setImageResource(R.drawable.wheel_open_but_loc_rel);
			break;
		}
		return false;
	}

}
