/*
 * Login helper that fetches an info page url for a web view and intercepts deep links whose scheme
 * is mobilteam and whose authority is setinformation.
 */
package com.valvolor.mobilteam.call;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;

import com.valvolor.mobilteam.MainApp;
import com.valvolor.session.LoginManager;

public final class InfoUrlHandler extends LoginManager {
	WebView webView;
	private Activity activity;

	public InfoUrlHandler(Activity _activity, WebView _webView) {
		super(_activity, null);
		webView = _webView;
		activity = _activity;
	}

	/**
	 * The reply reaches InfoResponseCallback, which loads the returned url into webView.
	 */
	public final void loadInfoPage() {
		String urlParams = buildRequestUrl(true);
		requester.fetch(urlParams, new InfoResponseCallback(this));
	}

	/**
	 * Other urls return false. A matching link clears the stored username and password and
	 * restarts the app; any exception there is swallowed, but the link still counts as handled.
	 */
	@Override
	public final boolean handleDeepLink(String url) {
		Uri uri = Uri.parse(url);
		String scheme = uri.getScheme();
		String host = uri.getAuthority();
		if (scheme == null || host == null || !scheme.equals("mobilteam") || !host.equals("setinformation")) {
			return false;
		}
		try {
			preferences.setPassword("");
			preferences.setUsername("");
			MainApp.restartApp(activity, true);
		} catch (Exception ignore) {
		}
		return true;
	}

}
