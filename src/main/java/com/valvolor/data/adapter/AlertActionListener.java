/*
 * Callbacks that the alert list's click listeners use to report a mute toggle or a removal
 * request.
 */
package com.valvolor.data.adapter;

import com.valvolor.data.model.LocalEntry;

public interface AlertActionListener {
	void refresh();

	void onToggleMute(LocalEntry entry);

	void onRemoveAlert(LocalEntry entry);
}
