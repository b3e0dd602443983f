/*
 * Implemented by the activity hosting ServiceItemsFragment to receive tapped service values.
 */
package com.valvolor.mobilteam.fragments;

public interface OnServiceItemListener {
	void onServiceItemSelected(int id);
}
