/*
 * Touch handler for the lower button in Q Mark mode, swapping between the pressed and released
 * Hide images as the finger goes down, moves and lifts.
 */
package com.valvolor.mobilteam.widget;

import android.view.MotionEvent;
import android.view.View;

import org.mobilteam.mobilteam.R;

final class HideTouchListener implements View.OnTouchListener {
	private DynamicToolbar toolbar;

	HideTouchListener(DynamicToolbar toolbar) {
		this.toolbar = toolbar;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
        // Masking drops the pointer index bits, so actions from multi-touch gestures still match.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
        	toolbar.trackButton.setImageResource(R.drawable.wheel_open_but_hide_prs);
            break;

        case MotionEvent.ACTION_MOVE:
        	toolbar.trackButton.setImageResource(R.drawable.wheel_open_but_hide_prs);
            break;

        case MotionEvent.ACTION_UP:
        	toolbar.trackButton.setImageResource(R.drawable.wheel_open_but_hide_rel);
            break;
        }
		// Returning false leaves the event unconsumed, so the button's click listener still gets
		// the tap.
		return false;
	}
	
}
