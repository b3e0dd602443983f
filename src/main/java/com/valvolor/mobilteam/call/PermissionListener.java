/*
 * Receives the outcome of a route permission check: permitted, denied or blocked.
 */
package com.valvolor.mobilteam.call;

import com.valvolor.data.Route;

public interface PermissionListener {
	void onRoutePermitted(Route channel);

	void onDenied(int channelId);

	void onBlocked();
}
