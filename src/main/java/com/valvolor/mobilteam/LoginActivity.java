/*
 * Drives sign-in: LoginManager supplies login page URLs that load in a JavaScript-enabled web
 * view, and its callbacks move the screen from that page to a progress view. On a successful login
 * the profile and config are stored in MainApp, the web view is hidden and a friends request is
 * sent with a listener bound to this activity. Failed logins retry at once, with one reconnect
 * toast for each run of failures. Sync progress updates the progress text, and onComplete opens
 * SelectorActivity. Link actions arrive through ActivityActions, where only SMS and external links
 * do anything.
 */
package com.valvolor.mobilteam;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvolor.sync2.SetFriendsFromHashRequest;
import com.valvolor.dialog.DialogHelper;
import com.valvolor.mobilteam.call.AppOptions;
import com.valvolor.mobilteam.deeplink.ActivityActions;
import com.valvolor.mobilteam.deeplink.DeepLinkHandler;
import com.valvolor.mobilteam.dialog.InfoDialog;
import com.valvolor.data.model.CurrentUser;
import com.valvolor.session.LoginListener;
import com.valvolor.session.LoginManager;
import com.valvolor.sync.SyncCallback;
import com.valvolor.sync.SyncManager;

import org.mobilteam.mobilteam.R;

/**
 * A login screen that shows the login page in a web view and then synchronises the data.
 */
public class LoginActivity extends Activity implements SyncCallback, LoginListener, ActivityActions {

    // UI references.
    ProgressBar waitSpinner;
    TextView progressText;
    TextView copyrightText;

    /**
     * Replaced by a new request on every onLogin; its listener is a FriendsUploadListener bound to
     * this activity.
     */
    private SetFriendsFromHashRequest friendsRequest = null;
    private WebView webView;
    SyncManager syncManager;

    DeepLinkHandler deepLinkHandler;
    LoginManager loginManager;

    ImageView logoView;
    /**
     * True from the first failed login until the next onLogin, so the reconnect toast shows once
     * per run of failures rather than on every retry.
     */
    private boolean reconnecting = false;

    // Starts the data synchronisation, reporting its progress to the given activity.
    static void startSync(LoginActivity activity) {
        // Called for its side effect: getProfile creates an empty CurrentUser when none is stored,
        // so the sync never starts with a null profile.
        MainApp.getInstance().getProfile();
        activity.syncManager = new SyncManager(activity);
        // The callback is attached before startSync so progress and completion reports from the
        // start reach this activity.
        activity.syncManager.setCallback(activity);
        activity.syncManager.startSync();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Set up the login form.
        waitSpinner = (ProgressBar) findViewById(R.id.wait_spinner);
        webView = (WebView) findViewById(R.id.web_view);
        progressText = (TextView) findViewById(R.id.login_progress_text);
        copyrightText = (TextView) findViewById(R.id.text_copyright);

        // This activity is passed both as the context and as the listener that receives the login
        // callbacks below.
        loginManager = new LoginManager(this, this);

        // Passing true also drops cached files on disk, so every start loads the login page fresh.
        webView.clearCache(true);
        deepLinkHandler = new DeepLinkHandler(this);
        logoView = (ImageView) findViewById(R.id.img_logo);

        webView.requestFocus(View.FOCUS_DOWN);
        webView.setOnTouchListener(new LoginTouchListener(this));
        LoginWebViewClient loginWebViewClient = new LoginWebViewClient(this);

        webView.getSettings().setJavaScriptEnabled(true); 

        // Both file access setters exist only from API 16 on; SDK_INT greater than 15 guards them.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1){
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
        }

        webView.setWebViewClient(loginWebViewClient);
        webView.setWebChromeClient(new WebChromeClient());

        // Runs only after the web view client is attached, so a URL handed back through
        // onUrlReceived loads with the login client already in place.
        loginManager.login();

        RelativeLayout viewC = (RelativeLayout)findViewById(R.id.LoginActivity);
        
        AppOptions appOptions = new AppOptions();
        appOptions.load();
        
        // The screen stays on while this layout is shown only when the auto-lock option is true.
        viewC.setKeepScreenOn(appOptions.getAutoLock());
        
    }

    @Override
    public final void onLogin(CurrentUser profile, UserProfile config) {
        // A null profile leaves the stored profile and config untouched, but the friends request
        // below is still built with that null.
        if (profile != null) {
            MainApp.getInstance().setProfile(profile);
            MainApp.getInstance().setConfig(config);
        }
        MainApp.getInstance().clearState();
        reconnecting = false;
        // Swaps the login page for the logo, spinner and progress text shown while data is
        // fetched.
        webView.setVisibility(WebView.GONE);
        waitSpinner.setVisibility(ProgressBar.VISIBLE);
        logoView.setVisibility(ImageView.VISIBLE);
        progressText.setVisibility(TextView.VISIBLE);
        copyrightText.setVisibility(TextView.VISIBLE);
        friendsRequest = new SetFriendsFromHashRequest(this, profile);
        friendsRequest.listener = new FriendsUploadListener(this);
        friendsRequest.send();

    }

    @Override
    public final void onUrlReceived(String url) {
        webView.loadUrl(url);
    }

    @Override
    public final void onCredentialsSaved() {
        // Once the credentials are stored, login runs again so it can use them.
        loginManager.login();
    }

    @Override
    public final void onFailure() {
        // The toast and flag change happen only on the first failure; every failure, first or not,
        // triggers another login attempt immediately.
        if (!reconnecting) {
            Toast.makeText(this, "Errore durante la connessione. Riconnessione in corso...", Toast.LENGTH_SHORT)
                    .show();
            reconnecting = true;
        }
        loginManager.login();
    }

    @Override
    public final void onComplete() {
        this.startActivity(new Intent(this, SelectorActivity.class));
    }

    public final void onInfo(final String text) {

    }

    public final void onWarning(final String text) {

    }

    public final void onSyncStep(String step) {
    }

    @Override
    public final void onProgress(String message, float percent) {
        // Exact float comparison: only a report of exactly 1.0 shows the download text, while
        // onProgress("users", 0.5f) shows "Sync: users".
        if (percent == 1.0f) {
            progressText.setText("Downloading data...");
        } else {
            progressText.setText("Sync: " + message);
        }
    }

    public final void onSyncCode(int code, String message) {
    }

    @Override
    public final void sendSms(String number, String bodyMessage) {
        sendSms(this, number, bodyMessage);
    }

    // Every web view's sendsms link sends through here.
    static void sendSms(Activity activity, String number, String bodyMessage) {
        Intent intent;
        PendingIntent sentPI;
        PendingIntent deliveryPI;
        intent = new Intent("SMS_SENT");
        // Both PendingIntents use request code 0 and no flags; they stay distinct because their
        // actions differ.
        sentPI = PendingIntent.getBroadcast(activity, 0, intent, 0);

        intent = new Intent("SMS_DELIVERED");
        deliveryPI = PendingIntent.getBroadcast(activity, 0, intent, 0);

        // The receivers are registered on the activity before sending so the sent and delivered
        // broadcasts find them; each call registers a new pair.
        activity.registerReceiver(new SmsSentReceiver(activity), new IntentFilter("SMS_SENT"));
        activity.registerReceiver(new SmsDeliveryReceiver(activity), new IntentFilter("SMS_DELIVERED"));

        // A null service centre address makes SmsManager use the default one.
        SmsManager.getDefault().sendTextMessage(number, null, bodyMessage, sentPI, deliveryPI);
    }

    static void showSendError(Activity activity) {
        final String error = "cant_send_message";
        DialogHelper translator = new DialogHelper();
        // The key is looked up through DialogHelper, so the dialog shows translated text rather
        // than the key itself.
        String text = translator.translate(error);
        FragmentManager fm = activity.getFragmentManager();
        InfoDialog.showInfo(fm, text);
    }

    @Override
    public final void openLink(String url) {
        Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // When no installed app handles ACTION_VIEW for the URL, a toast replaces the crash the
        // exception would cause.
        try {
            this.startActivity(myIntent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "There is no application to open this link.", Toast.LENGTH_SHORT).show();
        }
    }

    // The login page needs only the links above; these links do nothing here.
    @Override
    public final void openWebView(String query) {
    }

    @Override
    public final void makePhoneCall(String query) {
    }

    @Override
    public final void sendMail(String query) {
    }

    @Override
    public final void startVoxCall(int userId, String userName) {
    }

}
