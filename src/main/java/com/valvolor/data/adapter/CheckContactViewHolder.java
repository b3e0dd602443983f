/*
 * Caches the three views of one contact row for reuse when getView rebinds it.
 */
package com.valvolor.data.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class CheckContactViewHolder {
	public CheckBox checkBox;
	public TextView nameText;
	public ImageView mobilteamIcon;

	CheckContactViewHolder(CheckContactAdapter adapter) {
	}
}
