/*
 * Sends route permission checks and channel invite requests as GET requests carrying the profile's
 * session id and a channel id, and reports check outcomes to the listener through
 * PermissionResponseHandler.
 */
package com.valvolor.mobilteam.call;

import com.valvolor.data.Route;
import com.valvolor.mobilteam.MainApp;
import com.loopj.android.http.AsyncHttpClient;

public final class RoutePermissionClient {
	PermissionListener listener;
	// loopj holds a handler only weakly while its reply waits for the main thread; this keeps it.
	private PermissionResponseHandler handler;

	public RoutePermissionClient(PermissionListener _listener) {
		listener = _listener;
	}

	/**
	 * Does nothing without a profile; each call builds a new client and replaces the stored
	 * handler, so only the latest check's handler is kept.
	 */
	public final void checkRoutePermission(Route channel) {
		AsyncHttpClient requester = new AsyncHttpClient();
		if (MainApp.getProfile() != null) {
			// %d formats the channel id in decimal, e.g. channel 7 gives channel=7.
			String url = String.format("routePermission/checkRoutePermission.php?session=%s&channel=%d", MainApp.getProfile().sessionId, channel.id);
			requester.get(ServerUrls.getBaseUrl() + url, handler = new PermissionResponseHandler(this, channel));
		}
	}

	public final void sendInviteRequest(int channelId) {
		AsyncHttpClient requester = new AsyncHttpClient();
		if (MainApp.getProfile() != null) {
			String endpoint = String.format("routePermission/sendInviteRequest.php?session=%s&channel=%d", MainApp.getProfile().sessionId, channelId);
			requester.get(ServerUrls.getBaseUrl() + endpoint, new InviteRequestResponseHandler(this));
		}
	}
}
