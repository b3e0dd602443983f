/*
 * Copies a checkbox's state into the ContactPhone at the row position stored in the checkbox's
 * tag.
 */
package com.valvolor.data.adapter;

import android.widget.CompoundButton;

import com.valvolor.data.model.ContactPhone;

final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
	private CheckContactAdapter adapter;

	CheckChangeListener(CheckContactAdapter adapter) {
		this.adapter = adapter;
	}

	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		// The position indexes items, the possibly filtered list, which matches the row that
		// getView bound.
		int position = ((Integer) buttonView.getTag()).intValue();
		ContactPhone contactPhone = (ContactPhone) adapter.items.get(position);
		contactPhone.selected = isChecked;
	}
}
