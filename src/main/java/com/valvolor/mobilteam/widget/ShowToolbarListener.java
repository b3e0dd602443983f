/*
 * Click handler that expands the toolbar: it first updates the track image from location state,
 * then marks it shown and advances the switcher.
 */
package com.valvolor.mobilteam.widget;

import android.view.View;

final class ShowToolbarListener implements View.OnClickListener {
	private DynamicToolbar toolbar;

	ShowToolbarListener(DynamicToolbar toolbar) {
		this.toolbar = toolbar;
	}

	@Override
	public final void onClick(View view) {
		
		toolbar.refreshTrackButton();

		toolbar.toolbarShown = true;
		toolbar.viewSwitcher.showNext();
	}

}
