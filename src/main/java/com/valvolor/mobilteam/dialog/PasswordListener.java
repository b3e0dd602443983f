/*
 * Host callback receiving the stored status flag and the password value derived from the typed
 * text.
 */
package com.valvolor.mobilteam.dialog;

public interface PasswordListener {
	void onPasswordEntered(Boolean cancelled,String password);
}
