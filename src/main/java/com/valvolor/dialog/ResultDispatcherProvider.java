/*
 * Implemented by activities that host ConfirmDialogFragment, which casts its activity to this
 * type.
 */
package com.valvolor.dialog;

public interface ResultDispatcherProvider {
	public ResultDispatcher getResultDispatcher();

}
