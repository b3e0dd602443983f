/*
 * Caches the name text and the two icons of one contact row for rebinding.
 */
package com.valvolor.data.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ContactViewHolder {
	public TextView nameText;
	public ImageView lineIcon;
	public ImageView stateIcon;

	ContactViewHolder(ContactListAdapter contactListAdapter) {
	}
}
