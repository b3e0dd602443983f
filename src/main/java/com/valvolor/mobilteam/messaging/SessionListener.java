/*
 * Callback that MessageDispatcher invokes on force-login or user-banned messages.
 */
package com.valvolor.mobilteam.messaging;

public interface SessionListener {
	public void onLogoutRequired();
}
