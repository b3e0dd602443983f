/*
 * Forwards location button taps to the toolbar's callback, which must already be set via
 * setListener.
 */
package com.valvolor.mobilteam.widget;

import android.view.View;

final class LocationClickListener implements View.OnClickListener {
	private DynamicToolbar toolbar;

	LocationClickListener(DynamicToolbar toolbar) {
		this.toolbar = toolbar;
	}

	@Override
	public final void onClick(View v) {
		toolbar.listener.onLocationClicked();
	}

}
