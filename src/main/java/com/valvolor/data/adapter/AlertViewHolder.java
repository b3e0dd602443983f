/*
 * Caches the four views of one alert row, so getView can rebind a recycled row without looking
 * them up again.
 */
package com.valvolor.data.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class AlertViewHolder {
	public Button removeButton;
	public ImageView muteIcon;
	public TextView muteText;
	public TextView distanceText;

	AlertViewHolder(AlertListAdapter adapter) {
	}
}
