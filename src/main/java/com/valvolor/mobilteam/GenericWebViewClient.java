/*
 * Connects the WebView to GenericWebViewActivity: each URL the page tries to open goes to the
 * activity's handleUrl, and a finished page hides the loader and shows the view.
 */
package com.valvolor.mobilteam;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

//Handles content links on web view.
final class GenericWebViewClient extends WebViewClient {
	
	private GenericWebViewActivity activity;
	
    GenericWebViewClient( GenericWebViewActivity activity ) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // True cancels the WebView's own load of the URL, and false lets the load go ahead.
        return activity.handleUrl( url );
    }
    
    @Override
    public final void onPageFinished(WebView view, String url) {
        //Show web view
        activity.progressBar.setVisibility( View.GONE );
        activity.webView.setVisibility( View.VISIBLE );
        super.onPageFinished(view, url);
    }
}
