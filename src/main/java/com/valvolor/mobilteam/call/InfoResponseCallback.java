/*
 * Handles the info request's JSON reply: on status OK it loads the returned url in the owner's web
 * view; other statuses and errors do nothing.
 */
package com.valvolor.mobilteam.call;

import com.valvolor.session.JsonCallback;

import org.json.JSONObject;

final class InfoResponseCallback extends JsonCallback {
	private InfoUrlHandler owner;

	InfoResponseCallback(InfoUrlHandler _owner) {
		owner = _owner;
	}

	@Override
	public final void onSuccess(JSONObject json) {
		super.onSuccess(json);
		String status = json.optString("status");
		if (status.equals("OK")) {
			String url = json.optString("url");
			owner.webView.loadUrl(url);
		}
	}

	@Override
	public final void onError() {
	}
}
