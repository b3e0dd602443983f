/*
 * Maps the permission check's text reply to a listener call, testing substrings in the order OK,
 * NO, BLOCKED. Since OK is tested first, a reply containing both OK and NO counts as permitted; a
 * reply with none of them calls nothing.
 */
package com.valvolor.mobilteam.call;

import com.valvolor.data.Route;
import com.loopj.android.http.AsyncHttpResponseHandler;

final class PermissionResponseHandler extends AsyncHttpResponseHandler {
	private RoutePermissionClient client;
	private Route route;

	PermissionResponseHandler(RoutePermissionClient _client, Route _route) {
		client = _client;
		route = _route;
	}

	@Override
	public final void onSuccess(String response) {
		if (response.contains("OK")) {
			if (client.listener != null) {
				client.listener.onRoutePermitted(route);
			}
		} else if (response.contains("NO")) {
			if (client.listener != null) {
				client.listener.onDenied(route.id);
			}
		} else if (response.contains("BLOCKED")) {
			if (client.listener != null) {
				client.listener.onBlocked();
			}
		}
	}
}
