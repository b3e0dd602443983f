package com.valvolor.mobilteam.call;

import com.valvolor.data.Route;
import com.valvolor.mobilteam.MainApp;
import com.remote.http.client.HttpRequester;

public final class RoutePermissionClient {
	PermissionListener listener;

	public RoutePermissionClient(PermissionListener _listener) {
		listener = _listener;
	}

	/**
	 * Without a profile no request goes out, and the listener never hears back.
	 */
	public final void checkRoutePermission(Route channel) {
		HttpRequester requester = new HttpRequester();
		if (MainApp.getProfile() != null) {
			// The path is relative to ServerUrls.getBaseUrl(). Session and channel id go in the
			// query string.
			String url = String.format("routePermission/checkRoutePermission.php?session=%s&channel=%d", MainApp.getProfile().session, channel.id);
			requester.get(ServerUrls.getBaseUrl() + url, new PermissionResponseHandler(this, channel));
		}
	}

	/**
	 * The reply is handled without notifying the listener.
	 */
	public final void sendInviteRequest(int channelId) {
		HttpRequester requester = new HttpRequester();
		if (MainApp.getProfile() != null) {
			String endpoint = String.format("routePermission/sendInviteRequest.php?session=%s&channel=%d", MainApp.getProfile().session, channelId);
			requester.get(ServerUrls.getBaseUrl() + endpoint, new InviteRequestResponseHandler(this));
		}
	}
}
