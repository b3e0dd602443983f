/*
 * Handles the remove button of an alert row by reporting the row's tagged entry.
 */
package com.valvolor.data.adapter;

import android.view.View;

import com.valvolor.data.model.LocalEntry;

final class RemoveClickListener implements View.OnClickListener {
	private AlertListAdapter adapter;

	RemoveClickListener(AlertListAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * Reports the entry only when isValid returns false and a listener is set; otherwise the click
	 * does nothing.
	 */
	public final void onClick(View v) {
		LocalEntry entry = (LocalEntry) v.getTag();
		if (!entry.isValid() && adapter.listener != null) {
			adapter.listener.onRemoveAlert(entry);
		}
	}
}
