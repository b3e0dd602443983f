/*
 * Drives the app's start, login, logout and session-loss flows under Robolectric with the
 * AppHarness rule, the BackendServer and the VoiceServer. It also checks the pushed server codes,
 * crash-report setup and location forwarding. Each test logs in through AppHarness helpers when it
 * needs a session, waits on background work with AppHarness.waitFor, then checks local tables,
 * preferences, started activities and what the two servers recorded. The static helpers read row
 * counts from the DatabaseHelper singleton and pop started-activity intents from the application
 * shadow. nextStarted consumes the intent it returns, so successive calls see successive
 * activities.
 */
package com.valvolor.mobilteam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.valvolor.AppHarness;
import com.valvolor.data.DatabaseHelper;
import com.valvolor.data.LoginPreferences;
import com.valvolor.dialog.DialogHelper;
import com.valvolor.stub.VoiceServer;
import com.valvolor.stub.server.BackendServer;
import com.valvolor.sync.SyncCallback;
import com.valvolor.sync.SyncManager;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.acra.ACRA;
import org.acra.ErrorReporter;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mobilteam.mobilteam.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J1 start, J2 login, J3 account and logout, J4 forced logout, J5 re-sync on 120, J7 crash reports, J31 location. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Runs around every test as a JUnit rule; the tests use its static helpers for login, waiting
     * and reading WebView URLs.
     */
    @Rule public final AppHarness app = new AppHarness();

    /**
     * Counts every row of the table in the DatabaseHelper singleton's database, so local tables
     * can be compared with the server's.
     */
    static long rows(String table) {
        return DatabaseUtils.queryNumEntries(DatabaseHelper.getInstance().getReadableDatabase(), table);
    }

    /**
     * Pops the next activity intent the application started; each call consumes one, and it
     * returns null when none is queued.
     */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * True only when the next started intent targets LoginActivity; when no activity was started,
     * next is null and the result is false.
     */
    static boolean startedLogin() {
        Intent next = nextStarted();
        return next != null && next.getComponent().getClassName().equals(LoginActivity.class.getName());
    }

    @Test
    public void launcherShowsTheServersLoginPage() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The package's launch intent must resolve to LoginActivity, which ties the launcher entry
        // to the login screen.
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        // The login page loads asynchronously, so the test polls until the WebView reports a URL
        // before comparing it.
        AppHarness.waitFor(() -> AppHarness.loadedUrl(shown) != null);
        assertEquals(BackendServer.baseUrl() + "login.php?lang=en", AppHarness.loadedUrl(shown));
        // The last request must be the auth POST with view=0 and a udid parameter; only the prefix
        // is compared, leaving the udid value open.
        assertTrue(BackendServer.requests.get(BackendServer.requests.size() - 1).startsWith("POST /" + BackendServer.AUTH_PATH + " view=0&udid="));
    }

    @Test
    public void loginSyncsTheTablesAndOpensTheTranslatedSelector() {
        LoginActivity login = AppHarness.startLogin().get();
        // Collects each text the progress label shows; a set, because only whether a text appeared
        // matters, not how often or in what order.
        Set<String> progress = new HashSet<>();
        ((TextView) login.findViewById(R.id.login_progress_text)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int a, int b, int c) { }
            public void onTextChanged(CharSequence s, int a, int b, int c) { progress.add(s.toString()); }
            public void afterTextChanged(Editable s) { }
        });
        AppHarness.submitLogin(login, "ana@demo.example", "ana123");
        // Peeks without consuming, so the selector intent stays queued for nextStarted below.
        AppHarness.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertTrue(progress.toString(), progress.contains("Sync: Users"));
        Intent selectorIntent = nextStarted();
        assertEquals(SelectorActivity.class.getName(), selectorIntent.getComponent().getClassName());
        // The request list is copied before streaming because the server thread may still append
        // to it.
        assertTrue(new ArrayList<>(BackendServer.requests).stream().anyMatch(r -> r.endsWith("q=setfriendsfromhash;userid=")));
        // The three counts are concatenated so that one assertion compares them all, with users
        // fixed at 4; for example, 12 translations and 5 routes give "1254" on both sides.
        assertEquals("" + BackendServer.table("translations").size() + BackendServer.table("routes").size() + 4,
                "" + rows("translations") + rows("routes") + rows("users"));
        assertEquals(1, MainApp.getProfile().userId);
        assertTrue(MainApp.getConfig().getChatUrl().endsWith("/dbsync.php"));

        // The selector is built from the captured intent, so its labels come from the translations
        // stored by the login sync.
        SelectorActivity selector = Robolectric.buildActivity(SelectorActivity.class, selectorIntent).setup().get();
        assertEquals("Traffic", ((TextView) selector.findViewById(R.id.txt_traffic)).getText().toString());
        assertEquals("Send invite", ((Button) selector.findViewById(R.id.btn_contacts_phone)).getText().toString());
        // Opening the selector registers this user with the voice server under profile id 1, with
        // the profile's nickname and the local host.
        assertEquals(1, VoiceServer.selfId);
        assertEquals("Ana Popescu", VoiceServer.selfNick);
        assertEquals("127.0.0.1", VoiceServer.host);
    }

    @Test
    public void aMailWithAPlusSignLogsIn() {
        AppHarness.login("victoria+dispatch@taxi.example", "taxi123");
        assertEquals(3, MainApp.getProfile().userId);
    }

    @Test
    public void syncRefusedForAnEndedSessionCompletesOnTheMainThread() throws Exception {
        AppHarness.loginToSelector("ana@demo.example", "ana123");
        // Ana logs in on another phone, which ends this phone's session on the server
        new URL(BackendServer.authUrl() + "?view=0&m=ana%40demo.example&p=" + AppUtils.md5Hex("ana123")).openStream().close();
        // Cleared so that the count below holds only requests made by this sync.
        BackendServer.requests.clear();
        // A one-element array lets the anonymous callback record the thread it ran on.
        Thread[] completedOn = new Thread[1];
        SyncManager sync = new SyncManager(RuntimeEnvironment.getApplication());
        sync.setCallback(new SyncCallback() {
            public void onComplete() { completedOn[0] = Thread.currentThread(); }
            public void onProgress(String table, float progress) { }
        });
        sync.startSync();
        AppHarness.waitFor(() -> completedOn[0] != null);
        // The completion callback must arrive on the main looper's thread, not on the sync worker.
        assertEquals(Looper.getMainLooper().getThread(), completedOn[0]);
        // the refused first table ends the sync
        assertEquals(1, new ArrayList<>(BackendServer.requests).size());
    }

    @Test
    public void wrongPasswordBringsTheLoginPageBackAndAFailingServerIsRetried() {
        LoginActivity login = AppHarness.startLogin().get();
        AppHarness.submitLogin(login, "ana@demo.example", "wrong");
        // A wrong password reloads the login page with an error flag appended to its URL.
        AppHarness.waitFor(() -> AppHarness.loadedUrl(login).endsWith("&error=1"));
        // The typed mail stays in the login preferences even though the login failed.
        assertEquals("ana@demo.example", new LoginPreferences(login).getUsername());

        // Nothing listens on port 1 of the local host, so the auth request of the next
        // LoginActivity fails and triggers the retry toast.
        System.setProperty("mobilteam.authUrl", "http://127.0.0.1:1/down");
        LoginActivity retrying = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppHarness.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Errore durante la connessione. Riconnessione in corso...", ShadowToast.getTextOfLatestToast());
        // Restoring the working URL lets the retry succeed, and the test waits for that retried
        // page load.
        System.setProperty("mobilteam.authUrl", BackendServer.authUrl());
        AppHarness.waitFor(() -> AppHarness.loadedUrl(retrying) != null);
        // Exactly one toast was shown, so the successful retry raised no further error.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void accountPageLogoutWipesTheDataAndRestartsAtTheLoginPage() {
        SelectorActivity selector = AppHarness.loginToSelector("ana@demo.example", "ana123");
        // The account menu item starts AccountActivity, whose intent is consumed next.
        shadowOf(selector).clickMenuItem(R.id.account);
        Intent accountIntent = nextStarted();
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, accountIntent).setup().get();
        WebView web = account.findViewById(R.id.generic_web_view);
        AppHarness.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals(BackendServer.baseUrl() + "account.php?uid=1&lang=en", shadowOf(web).getLastLoadedUrl());

        // Giving the page's client a setinformation link with an empty mail and password performs
        // the logout; the client must return true and claim the URL.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mobilteam://setinformation?mail=&pass="));
        assertEquals("", new LoginPreferences(account).getUsername());
        // The sum is zero only if every row of both tables was deleted.
        assertEquals(0, rows("users") + rows("translations"));
        assertFalse(VoiceServer.connected);
        assertTrue(account.isFinishing());
        Intent restart = nextStarted();
        assertEquals(LoginActivity.class.getName(), restart.getComponent().getClassName());
        // The restart intent is built into a fresh LoginActivity to check that it shows the login
        // page again.
        Activity again = Robolectric.buildActivity(LoginActivity.class, restart).setup().get();
        AppHarness.waitFor(() -> AppHarness.loadedUrl(again) != null);
        assertEquals(BackendServer.baseUrl() + "login.php?lang=en", AppHarness.loadedUrl(again));
    }

    @Test
    public void serverForceLoginShowsTheDialogThenRestarts() {
        SelectorActivity selector = AppHarness.loginToSelector("ana@demo.example", "ana123");
        // Pushes code 116 from the voice server; the selector must answer with the dialog tagged
        // FORCE_LOGIN_DIALOG.
        VoiceServer.remoteCode(0, 116);
        AppHarness.waitFor(() -> selector.getFragmentManager().findFragmentByTag("FORCE_LOGIN_DIALOG") != null);
        AlertDialog dialog = (AlertDialog) ((DialogFragment) selector.getFragmentManager().findFragmentByTag("FORCE_LOGIN_DIALOG")).getDialog();
        // The expected message is DialogHelper's translation of the force_login key.
        assertEquals(new DialogHelper().translate("force_login"), shadowOf(dialog).getMessage().toString());
        // After showing the dialog, the selector finishes on its own and starts LoginActivity.
        AppHarness.waitFor(() -> selector.isFinishing());
        assertTrue(startedLogin());
    }

    @Test
    public void serverLogoutOrBanRestartsTheApp() {
        SelectorActivity selector = AppHarness.loginToSelector("ana@demo.example", "ana123");
        // Code 125 must bring up the same force-login dialog as 116.
        VoiceServer.remoteCode(0, 125);
        AppHarness.waitFor(() -> selector.getFragmentManager().findFragmentByTag("FORCE_LOGIN_DIALOG") != null);

        // A second selector receives a remote logout message; it must finish, clear the stored
        // password and restart at login.
        SelectorActivity other = Robolectric.buildActivity(SelectorActivity.class).setup().get();
        VoiceServer.remoteLogout("Logged in elsewhere");
        AppHarness.waitFor(() -> other.isFinishing());
        assertEquals("", new LoginPreferences(other).getPassword());
        assertTrue(startedLogin());
    }

    @Test
    public void updateAllCodeSyncsTheServersChanges() {
        AppHarness.loginToSelector("ana@demo.example", "ana123");
        Map<String, Object> row = new HashMap<>();
        row.put("id", "Fresh");
        row.put("en", "Fresh text");
        row.put("ro", "Text nou");
        // Stamped in Unix seconds 10 s ahead of now; for example, at 1000 s it stores "1010".
        row.put("datetime", Long.toString(System.currentTimeMillis() / 1000 + 10));
        // Holds the BackendServer class monitor while adding the row, so the list is not changed
        // while other code locked on it reads it.
        synchronized (BackendServer.class) {
            BackendServer.table("translations").add(row);
        }
        // Pushes code 120; the wait below passes once getalertstype has been requested twice in
        // total and the new row is stored locally.
        VoiceServer.remoteCode(0, 120);
        // Polled without translate(), which closes the database the sync thread is writing.
        AppHarness.waitFor(() -> new ArrayList<>(BackendServer.requests).stream().filter(r -> r.contains("q=getalertstype")).count() == 2
                && DatabaseUtils.queryNumEntries(DatabaseHelper.getInstance().getReadableDatabase(), "translations", "id='Fresh'") == 1);
    }

    @Test
    public void crashReportsAreSetUpFromTheAnnotation() {
        // ACRA must take its report endpoint from the application's annotation.
        assertEquals("http://crash-reports.example/acra/report.php", ACRA.getConfig().formUri());
        // ACRA installs its ErrorReporter as the default uncaught-exception handler.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof ErrorReporter);
    }

    @Test
    public void locationFixReachesTheVoiceServer() {
        AppHarness.loginToSelector("ana@demo.example", "ana123");
        // A simulated GPS fix; the voice server's record of this user must end up with the same
        // coordinates.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(44.43);
        fix.setLongitude(26.10);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(fix);
        // Compared as floats because the voice record holds float coordinates; both sides round
        // 44.43 to the same float.
        AppHarness.waitFor(() -> VoiceServer.self != null && VoiceServer.self.mLatitude == 44.43f);
        assertEquals(26.10f, VoiceServer.self.mLongitude, 0f);
        assertEquals(1, VoiceServer.self.mUserType);
    }
}
