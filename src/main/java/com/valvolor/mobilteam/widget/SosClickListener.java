/*
 * Reports SOS taps with the current sosPressed value; the flag and image change only when
 * setSosPressed and refreshSosButton are called.
 */
package com.valvolor.mobilteam.widget;

import android.view.View;

final class SosClickListener implements View.OnClickListener {
	private DynamicToolbar toolbar;

	SosClickListener(DynamicToolbar toolbar) {
		this.toolbar = toolbar;
	}

	@Override
	public final void onClick(View view) {
		toolbar.listener.onSosToggled(toolbar.sosPressed);
	}

}
