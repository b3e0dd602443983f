/*
 * Click handler that toggles the toolbar's Q Mark flag and image, then reports the new state.
 */
package com.valvolor.mobilteam.widget;

import android.view.View;

import org.mobilteam.mobilteam.R;

final class QMarkClickListener implements View.OnClickListener {
	private DynamicToolbar toolbar;

	QMarkClickListener(DynamicToolbar toolbar) {
		this.toolbar = toolbar;
	}

	@Override
	public final void onClick(View view) {
		// Starting from false, one tap shows the pressed image, sets the flag to true and calls
		// onQMarkToggled(true); the next tap reverses all three.
		if (toolbar.qMarkPressed)
		{
			toolbar.sosButton.setImageResource(R.drawable.wheel_open_but_qmark_rel);
			toolbar.qMarkPressed = false;
		}
		else
		{
			toolbar.sosButton.setImageResource(R.drawable.wheel_open_but_qmark_prs);
			toolbar.qMarkPressed = true;
		}
		
		toolbar.listener.onQMarkToggled(toolbar.qMarkPressed);
	}
	
}
