package com.valvolor.mobilteam;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class LoginWebViewClient extends WebViewClient {

    private LoginActivity activity;

    LoginWebViewClient( LoginActivity activity ) {
        super();
        this.activity = activity;
    }

    //Handles URLs to and from web.
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // DeepLinkHandler gets the URL first; only URLs it declines go to the login manager, and either true
        // stops the WebView loading them.
        return activity.deepLinkHandler.handleUri( url ) || activity.loginManager.handleDeepLink( url );
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished( view, url );
        view.setVisibility(View.VISIBLE);
        activity.waitSpinner.setVisibility(View.GONE);
        activity.logoView.setVisibility(View.GONE);
        activity.progressText.setVisibility(View.GONE);
        activity.copyrightText.setVisibility(View.GONE);
    }
}
