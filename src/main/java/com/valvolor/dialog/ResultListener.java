/*
 * Receives a dialog's result code together with its data array and tag.
 */
package com.valvolor.dialog;

public interface ResultListener {
	public void onResult(int result, String[] dataArray, String tag);

}
