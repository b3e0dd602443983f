/*
 * Callback that receives the text of the current emergency alert.
 */
package com.valvolor.mobilteam.alert;

public abstract interface AlertListener {
	public abstract void onAlert(String info);
}
