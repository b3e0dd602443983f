/*
 * Receives the toolbar's button events, each toggle carrying the state its listener passes in.
 */
package com.valvolor.mobilteam.widget;

public interface ToolbarCallback {
	public void onSosToggled(boolean toggle);
	public void onTrackToggled(boolean toggle);
	public void onLocationClicked();
	public void onQMarkToggled(boolean toggle);
	void onHideAll();
}
