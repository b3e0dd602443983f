/*
 * Response handler for the channel invite request; it keeps no reference to the client and on
 * success only builds a string from the reply.
 */
package com.valvolor.mobilteam.call;

import com.loopj.android.http.AsyncHttpResponseHandler;

final class InviteRequestResponseHandler extends AsyncHttpResponseHandler {
	InviteRequestResponseHandler(RoutePermissionClient routePermissionClient) {
	}

	@Override
	public final void onSuccess(String response) {
		new StringBuilder("Richiesta ingresso canale - risposta: ").append(response);
	}
}
