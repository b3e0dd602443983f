/*
 * Shows web content in a WebView and turns the links a page opens into app actions.
 * GenericWebViewClient passes each URL the page tries to load to handleUrl, which asks
 * DeepLinkHandler. The handler is built with this activity and calls back into the ActivityActions
 * methods here to dial, send mail, open a browser, start a voice call or send an SMS. The progress
 * bar stays visible until the client's onPageFinished hides it. onCreate loads no URL itself.
 */
package com.valvolor.mobilteam;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import org.mobilteam.mobilteam.R;

import com.valvolor.mobilteam.call.AppOptions;
import com.valvolor.mobilteam.deeplink.ActivityActions;
import com.valvolor.mobilteam.deeplink.DeepLinkHandler;

/**
 * Web screen that passes link clicks to DeepLinkHandler; it implements
 * ActivityActions and hands itself to that helper.
 */
@SuppressLint("SetJavaScriptEnabled")
@SuppressWarnings("deprecation")
public class GenericWebViewActivity extends BaseActivity implements ActivityActions 
{
    /**
     * Built in onCreate with this activity as its ActivityActions target; handleUrl depends on it.
     */
    private DeepLinkHandler urlHandler;
    /**
     * Protected, so GenericWebViewClient and subclasses can reach it; the client also makes it
     * visible when a page finishes.
     */
    protected WebView webView;
    /**
     * Hidden by GenericWebViewClient.onPageFinished once a page has loaded.
     */
    protected ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generic_web_view);

        this.progressBar = (ProgressBar) findViewById(R.id.web_view_loader);
        this.getActionBar().setDisplayHomeAsUpEnabled(true);

        // Created before the web view client is set, because every URL the client intercepts is
        // passed on to this handler.
        this.urlHandler = new DeepLinkHandler( this );
        this.webView = (WebView) findViewById(R.id.generic_web_view);
        this.webView.setVisibility(View.VISIBLE);
        // The client returns handleUrl's result from shouldOverrideUrlLoading, and true stops the
        // WebView from loading the URL itself.
        this.webView.setWebViewClient( new GenericWebViewClient( this ) );

        this.webView.requestFocus(View.FOCUS_DOWN);
        // Requests focus for the WebView on touch down and up, and returns false so the page still
        // receives the touch.
        this.webView.setOnTouchListener(new WebViewTouchListener(this));

        //Enable javascript support explicitly
        webView.getSettings().setJavaScriptEnabled(true);
        // This call is deprecated; the class-level deprecation suppression covers it.
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        //Keep file URLs from accessing content of other origins.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
        {
            // The setter exists from API 16 on, so the version check skips it on older systems.
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }

        webView.setWebChromeClient(new GenericWebChromeClient(this));
        
        // Keep screen ON if setting is set with autoLock settings.
        AppOptions options = new AppOptions();
        // A fresh AppOptions is read on every onCreate, so a changed auto-lock setting takes
        // effect the next time this screen is created.
        options.load();
        this.webView.setKeepScreenOn( options.getAutoLock() );
    }
    
    /**
     * Returns true when DeepLinkHandler took the URL, and the WebView then does not load it; false
     * lets the page navigate normally.
     */
    protected boolean handleUrl( String url )
    {
        return this.urlHandler.handleUri( url );
    }
    
    /**
     * Does nothing here; it is not final, so a subclass can give it behaviour.
     */
    @Override
    public void openWebView(String title) 
    {           
    }
    
    ////////////////////////////////////////////////////
    // ActivityActions methods
    ///////////////////////////////////////////////////
    @Override
    public final void makePhoneCall(String num) {
        // ACTION_DIAL shows the page's number in the dialer, and the user places the call there;
        // the number is appended to tel: as given.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + num));
        startActivity(intent);
    }

    @Override
    public final void sendMail(String email) {
        // The message/rfc822 type narrows the chooser to mail apps, and EXTRA_EMAIL expects an
        // array, so the single address is wrapped in one.
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { email });
        try {
            // When no app can handle the intent, ActivityNotFoundException is caught and a toast
            // is shown in place of a crash.
            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Final and empty, so special links do nothing on this screen and subclasses cannot change
     * that.
     */
    public final void onSpecialLink(String param, String host) {
    }

    @Override
    public final void openLink(String url) {
        // Uri.parse does not validate the URL; when no app can open it, startActivity throws and a
        // toast is shown instead.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            startActivity(browserIntent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "There is no application to open this link.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void startVoxCall(int userId, String userName) {
        // callController is an inherited field; the call starts with the user id and name the link
        // supplied.
        this.callController.startCall(userId, userName);
    }

    @Override
    public final void sendSms(String to, String content) {
        // Delegates to LoginActivity's static SMS helper and passes this activity as the context.
        LoginActivity.sendSms(this, to, content);
    }
}
