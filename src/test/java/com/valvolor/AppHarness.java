package com.valvolor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.webkit.WebView;

import com.valvolor.data.DataManager;
import com.valvolor.data.DatabaseHelper;
import com.valvolor.mobilteam.AppUtils;
import com.valvolor.mobilteam.LoginActivity;
import com.valvolor.mobilteam.MainApp;
import com.valvolor.mobilteam.SelectorActivity;
import com.valvolor.stub.VoiceServer;
import com.valvolor.stub.server.BackendServer;
import com.valvolor.tilimi.VoiceManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.mobilteam.mobilteam.R;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Shared test set-up, as a rule: {@code @Rule public final AppHarness app = new AppHarness();}. Before each test it
 * starts the backend stand-in afresh from its seed, points the app at it and resets the voice stand-in; after each test
 * it drops the app's singletons, which Robolectric keeps across tests while it builds a new MainApp for each.
 */
public final class AppHarness extends ExternalResource {

    @Override
    protected void before() throws Throwable {
        BackendServer.stop();
        BackendServer.start();
        System.setProperty("mobilteam.authUrl", BackendServer.authUrl());
        dropStatics(false);
        // MainApp.onCreate gave its user info handler the data manager dropped above: hand it this test's one
        VoiceManager.getInstance().getUserInfoDispatcher().setPrimaryListener(new com.valvolor.data.manager.UserInfoHandler());
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
    }

    /** The device's phone book (Phone rows: _id, display_name, data1 = number): Bogdan's number and one outside MobilTeam. */
    public static final class PhoneBook extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE phones (_id INTEGER PRIMARY KEY, display_name TEXT, data1 TEXT)");
            db.execSQL("INSERT INTO phones VALUES (1, 'Bogdan', '0722 000 002'), (2, 'Mihai', '0799 123 456')");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            return db.query("phones", columns, where, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(uri, db.insert("phones", null, values));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String where, String[] args) {
            return db.delete("phones", where, args);
        }

        @Override
        public int update(Uri uri, ContentValues values, String where, String[] args) {
            return db.update("phones", values, where, args);
        }
    }

    @Override
    protected void after() {
        VoiceManager.getInstance().disconnect();
        dropStatics(true);
    }

    /** Drops what an earlier test left (the database helper still holds the earlier app); the voice engine only after a test. */
    private static void dropStatics(boolean voice) {
        try {
            Field db = DatabaseHelper.class.getDeclaredField("instance");
            db.setAccessible(true);
            if (db.get(null) != null)
                ((DatabaseHelper) db.get(null)).close();
            db.set(null, null);
            setStatic(DataManager.class, "instance", null);
            setStatic(MainApp.class, "profile", null);
            setStatic(MainApp.class, "config", null);
            setStatic(MainApp.class, "loginPending", true);
            if (voice)
                setStatic(VoiceManager.class, "instance", null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        VoiceServer.reset();
    }

    private static void setStatic(Class<?> cls, String name, Object value) throws ReflectiveOperationException {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Runs the main looper, 50 ms of its clock a step (the voice engine idles every 50 ms), with short real sleeps for the
     * HTTP and sync threads, until the condition holds; 20 s at most.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out; server saw " + BackendServer.requests);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** Starts the launcher screen and waits until it shows the server's login page. */
    public static ActivityController<LoginActivity> startLogin() {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        waitFor(() -> loadedUrl(login.get()) != null);
        return login;
    }

    /** The URL the activity's web view last loaded. */
    public static String loadedUrl(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    /** The login page's form result (the mail URL-encoded), as the page's submit ends there, handed to the web view's client. */
    public static boolean submitLogin(Activity activity, String mail, String pass) {
        WebView web = activity.findViewById(R.id.web_view);
        return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "mobilteam://setinformation?mail=" + Uri.encode(mail) + "&pass=" + AppUtils.md5Hex(pass));
    }

    /** Logs a seed user in through the login screen and waits for the sync to start the selector; returns that intent. */
    public static Intent login(String mail, String pass) {
        ActivityController<LoginActivity> login = startLogin();
        submitLogin(login.get(), mail, pass);
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && started[0].getComponent().getClassName().equals(SelectorActivity.class.getName()));
        return started[0];
    }

    /** Logs a seed user in and builds the selector screen from the started intent. */
    public static SelectorActivity loginToSelector(String mail, String pass) {
        return Robolectric.buildActivity(SelectorActivity.class, login(mail, pass)).setup().get();
    }
}
