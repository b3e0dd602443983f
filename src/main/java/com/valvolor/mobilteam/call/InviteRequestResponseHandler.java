package com.valvolor.mobilteam.call;

import com.remote.http.client.ResponseHandler;

final class InviteRequestResponseHandler extends ResponseHandler {
	InviteRequestResponseHandler(RoutePermissionClient routePermissionClient) {
	}

	/**
	 * The reply changes no state and is passed to no listener.
	 */
	@Override
	public final void onResponse(String response) {
		String result = response;
		new StringBuilder("Richiesta ingresso canale - risposta: ").append(result);
	}
}
