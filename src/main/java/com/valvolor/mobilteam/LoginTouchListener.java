/*
 * Gives a touched view focus on touch down or up when it does not already have it, and returns
 * false so the view still handles the touch itself.
 */
package com.valvolor.mobilteam;

import android.view.MotionEvent;
import android.view.View;

final class LoginTouchListener implements View.OnTouchListener {
	
	/**
	 * The activity argument is not stored.
	 */
	LoginTouchListener(LoginActivity activity) {
	}
	
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch ( event.getAction() ) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP: 
                if ( !view.hasFocus() ) view.requestFocus();
            break;
        }
        return false;
    }
}
