/*
 * Implemented by the activity hosting AlertItemsFragment to receive tapped alert indexes.
 */
package com.valvolor.mobilteam.fragments;

public interface OnAlertItemListener {
	void onAlertItemSelected(int id);
}
