/*
 * WebChromeClient with default behaviour; the activity passed in is not stored.
 */
package com.valvolor.mobilteam;

import android.webkit.WebChromeClient;

final class GenericWebChromeClient extends WebChromeClient {
	GenericWebChromeClient(GenericWebViewActivity activity) {
	}
}
