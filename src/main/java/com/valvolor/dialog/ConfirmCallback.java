/*
 * Two-way outcome of a yes/no or option dialog, picked by the button pressed.
 */
package com.valvolor.dialog;

public interface ConfirmCallback {

	public void onConfirm();

	public void onCancel();

}
