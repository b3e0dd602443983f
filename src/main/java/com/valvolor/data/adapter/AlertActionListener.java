package com.valvolor.data.adapter;

import com.valvolor.data.ClientData;

/**
 * Row callbacks from AlertListAdapter. They are set through the adapter's public listener field,
 * which may stay null.
 */
public interface AlertActionListener {
	void refresh();

	void onToggleMute(ClientData.LocalEntry entry);

	void onRemoveAlert(ClientData.LocalEntry entry);
}
