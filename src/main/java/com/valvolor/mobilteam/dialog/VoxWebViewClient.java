/*
 * Hands each URL the WebView asks about to VoxCallDialog.handleUrl, whose result decides whether
 * the WebView loads it itself.
 */
package com.valvolor.mobilteam.dialog;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class VoxWebViewClient extends WebViewClient {
	private VoxCallDialog voxCall;
	VoxWebViewClient(VoxCallDialog voxCall) {
		super();
		this.voxCall = voxCall;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return voxCall.handleUrl(url);
	}
}
