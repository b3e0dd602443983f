/*
 * Acts as the process-wide singleton: it holds the current profile and config in static fields,
 * builds the voice, location and messaging objects in onCreate, and wires incoming string messages
 * through MessageDispatcher to the emergency alert and chat managers. Location fixes go to the
 * voice manager unless mock mode is on, in which case only setMockLocation feeds it. The static
 * loginPending flag makes onLoginOk connect voice once per login, and the restart helpers set it
 * again before relaunching the launcher activity.
 */
package com.valvolor.mobilteam;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.location.Location;

import com.valvolor.chat.ChatManager;
import com.valvolor.data.DatabaseHelper;
import com.valvolor.data.manager.UserInfoHandler;
import com.valvolor.data.model.CurrentUser;
import com.valvolor.dialog.DialogHelper;
import com.valvolor.location.LocationTracker;
import com.valvolor.mobilteam.alert.EmergencyAlertManager;
import com.valvolor.mobilteam.call.AppOptions;
import com.valvolor.mobilteam.messaging.MessageDispatcher;
import com.valvolor.tilimi.VoiceManager;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.model.LatLng;

import java.util.Date;
import java.util.Locale;

import org.acra.ACRA;
import org.acra.annotation.ReportsCrashes;
import org.mobilteam.mobilteam.R;

/**
 * Crash reports go to formUri once ACRA.init runs in onCreate.
 */
@ReportsCrashes(formKey = "", formUri = "http://crash-reports.example/acra/report.php")
public class MainApp extends Application implements LocationListener {
    /**
     * Static, so it stays false after the first onLoginOk until a restart helper sets it back to
     * true.
     */
    private static boolean loginPending = true;
    private static MainApp instance;
    public ChatManager chatManager;

    private VoiceManager voiceManager;
    private MessageDispatcher messageDispatcher;
    private LocationTracker locationTracker;
    private static CurrentUser profile;
    private static UserProfile config;
    private EmergencyAlertManager emergencyAlertManager;
    /**
     * While true, real location fixes are ignored and only setMockLocation updates the voice
     * manager and lastLocation.
     */
    private boolean mockMode;
    public boolean notificationsEnabled = true;
    private boolean locationEnabled;
    private Location lastLocation;
    private DialogHelper translator;

    public final boolean isLocationEnabled() {
        return locationEnabled;
    }

    public static void setProfile(CurrentUser p) {
        profile = p;
    }

    /**
     * Lazily creates an empty profile, so callers never get null even before login;
     * setProfile(null) brings back this lazy path.
     */
    public static CurrentUser getProfile() {
        if (profile == null) {
            profile = new CurrentUser();
        }
        return profile;
    }

    public static void setConfig(UserProfile p) {
        config = p;
    }

    public static UserProfile getConfig() {
        if (config == null) {
            config = new UserProfile();
        }
        return config;
    }

    /**
     * Expects a profile to be set already, since it uses the static field directly rather than
     * getProfile; it then resends lastLocation, which is null before the first fix and ignored in
     * mock mode.
     */
    public final void setLocationEnabled(boolean enabled) {
        locationEnabled = enabled;
        profile.setLocationEnabled(enabled);
        onLocationChanged(lastLocation);
    }

    public final Location getLastLocation() {
        return lastLocation;
    }

    public final void onLoginOk() {
        // The nested checks clear loginPending even when the profile is missing or has userId 0,
        // so such a call uses up the one connect for this login.
        if (loginPending) {
            if (profile != null && profile.userId != 0) {
                voiceManager.connect(profile.userId, profile.name);
                AppOptions appOptions = new AppOptions();
                appOptions.load();
                // Voice settings come from AppOptions right after connecting, so each fresh login
                // applies the saved auto-talk, sensitivity and volumes.
                voiceManager.setAutoTalk(appOptions.getAutoTalk(), appOptions.getHighSensitivity());
                voiceManager.setVolumes(appOptions.getVolumeIn(), appOptions.getVolumeOut());
            }
            loginPending = false;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // ACRA is initialised first so failures in the rest of onCreate are reported.
        ACRA.init(this);
        // instance is set before VoiceManager.init, which reads the assets through it.
        instance = this;
        translator = new DialogHelper();

        VoiceManager.init(instance.getAssets());
        voiceManager = VoiceManager.getInstance();

        locationTracker = new LocationTracker(instance.getApplicationContext());
        locationTracker.setListener(this);
        // Pushes the tracker's current location to the voice manager before any listener callback
        // arrives.
        voiceManager.updateLocation(locationTracker.getLocation());

        messageDispatcher = new MessageDispatcher();
        chatManager = new ChatManager();
        emergencyAlertManager = new EmergencyAlertManager();
        // Emergency alerts are added as a listener before chat, then the voice manager's string
        // messages are routed into this dispatcher.
        messageDispatcher.addListener(emergencyAlertManager);
        messageDispatcher.addListener(chatManager);
        mockMode = false;
        voiceManager.getUserInfoDispatcher().setPrimaryListener(new UserInfoHandler());
        voiceManager.getStringMessageDispatcher().setListener(messageDispatcher);

    }

    public final EmergencyAlertManager getEmergencyAlertManager() {
        return emergencyAlertManager;
    }

    public static void reset() {
    }

    public static void clearState() {

    }

    public static MainApp getInstance() {
        return instance;
    }

    @Override
    public final void onLocationChanged(Location location) {
        if (!mockMode) {
            voiceManager.updateLocation(location);
            lastLocation = location;
        }
    }

    public final MessageDispatcher getMessageDispatcher() {
        return messageDispatcher;
    }

    /**
     * Ignored unless mock mode is on; the fix gets the provider name "Test" and the current time.
     */
    public final void setMockLocation(LatLng latLng) {

        if (mockMode) {
            Location location = new Location("Test");
            location.setLatitude(latLng.latitude);
            location.setLongitude(latLng.longitude);
            location.setTime((new Date()).getTime());
            voiceManager.updateLocation(location);
            lastLocation = location;
        }
    }

    public final void setMockMode(boolean enabled) {
        mockMode = enabled;
    }

    /**
     * Every message notification uses id 0, so a new one replaces the previous one; the task stack
     * places ChatActivity's parent activities beneath it for Back navigation.
     */
    public final void showNewMessageNotification() {
        if (notificationsEnabled) {
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            android.support.v4.app.NotificationCompat.Builder mBuilder = new android.support.v4.app.NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.ic_launcher) 
                    .setContentTitle(translator.translate("NewMessageTitle")) 
                    .setContentText(translator.translate("NewMessageDescription")); 

            mBuilder.setDefaults(Notification.DEFAULT_ALL);
            mBuilder.setAutoCancel(true);
            Intent resultIntent = new Intent(this, ChatActivity.class);

            android.support.v4.app.TaskStackBuilder stackBuilder = android.support.v4.app.TaskStackBuilder.create(this);

            stackBuilder.addParentStack(ChatActivity.class);

            stackBuilder.addNextIntent(resultIntent);
            PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder.setContentIntent(resultPendingIntent);

            mNotificationManager.notify(0, mBuilder.build());
        }
    }

    /**
     * Disconnects voice, optionally clears every database table, sets loginPending so the next
     * onLoginOk reconnects, then relaunches the launcher activity with CLEAR_TOP and finishes the
     * caller.
     */
    public static void restartApp(Activity activity, boolean clearDb) {
        VoiceManager.getInstance().disconnect();
        if (clearDb) {
            DatabaseHelper.getInstance().clearAllTables();
        }
        loginPending = true;
        Intent i = activity.getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(activity.getBaseContext().getPackageName());
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(i);
        activity.finish();
    }

    public static void restart(Activity activity) {
        restartApp(activity, false);
    }

    /**
     * Same relaunch as restartApp, but stops the voice connection with stopConnection(true)
     * instead of disconnect and never clears the database.
     */
    public static void restartAndReset(Activity activity) {
        VoiceManager.getInstance().stopConnection(true);
        loginPending = true;
        Intent i = activity.getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(activity.getBaseContext().getPackageName());
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(i);
        activity.finish();
    }

    public static String getAppLanguage() {
        AppOptions appOptions = new AppOptions();
        appOptions.load();
        if (!appOptions.getSystemLanguage()) {
            return "en";
        }

        // Uses the default locale's country code, not its language: a locale with country RO gives
        // "ro", while one with country MD gives "en".
        String language = Locale.getDefault().getCountry();
        if (language.compareToIgnoreCase("ro") == 0) {
            return "ro";
        }
        return "en";
    }
}
