/*
 * Used on GenericWebViewActivity's WebView; returning false leaves the touch to the view's own
 * handling, so scrolling and taps still work after focus is requested.
 */
package com.valvolor.mobilteam;

import android.view.MotionEvent;
import android.view.View;

//Gives the touched view focus on touch down and up.
final class WebViewTouchListener implements View.OnTouchListener {

	/**
	 * The activity argument is not stored.
	 */
	WebViewTouchListener(GenericWebViewActivity activity) {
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
