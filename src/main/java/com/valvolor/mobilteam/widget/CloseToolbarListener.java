/*
 * Click handler that collapses the shared toolbar through hideToolbar, which does nothing if it is
 * already collapsed.
 */
package com.valvolor.mobilteam.widget;

import android.view.View;

final class CloseToolbarListener implements View.OnClickListener {
	private DynamicToolbar toolbar;

	CloseToolbarListener(DynamicToolbar toolbar) {
		this.toolbar = toolbar;
	}

	@Override
	public final void onClick(View v) {
		toolbar.hideToolbar();
	}

}
