/*
 * Robolectric tests for the settings screen, the news screens and the custom-scheme links that the
 * app's web views hand to their clients. Helpers move from one screen to the next by taking the
 * next activity intent the application started, checking its class and building it. Pages are
 * fetched straight from the URL a web view last loaded, and links are cut out of that HTML. A tap
 * is simulated by passing a URL to the web view client's shouldOverrideUrlLoading, as the web view
 * does on a link. The settings tests write and read the preference file under the same name the
 * app uses.
 */
package com.valvolor.mobilteam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.telephony.SmsManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.valvolor.AppHarness;
import com.valvolor.data.DataManager;
import com.valvolor.mobilteam.deeplink.DeepLinkHandler;
import com.valvolor.stub.VoiceServer;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mobilteam.mobilteam.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsNewsLinksTest {

    @Rule
    public final AppHarness app = new AppHarness();

    /**
     * Consumes the intent, so each call returns the next one; it returns null when none is left.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Builds the screen the app just started, checking that it is the expected one. */
    private static <T extends Activity> ActivityController<T> open(Class<T> cls) {
        Intent intent = next();
        // Fails with a clear class mismatch instead of building the wrong screen.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    private static WebView web(Activity a) {
        View v = a.findViewById(R.id.generic_web_view);
        // Screens use one of two layout ids for their web view; the generic one is tried first.
        return (WebView) (v != null ? v : a.findViewById(R.id.web_view));
    }

    private static String loaded(Activity a) {
        return shadowOf(web(a)).getLastLoadedUrl();
    }

    /** A tap on a link: the URL handed to the web view's client, as the web view does. */
    private static boolean tap(Activity a, String url) {
        // true means the client handled the link itself instead of letting the web view load it.
        return shadowOf(web(a)).getWebViewClient().shouldOverrideUrlLoading(web(a), url);
    }

    private static String page(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // &amp; is turned back into &, so links taken from attributes match the URLs the app
            // receives.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("&amp;", "&");
        }
    }

    private static String link(String html, String prefix) {
        int start = html.indexOf(prefix);
        // Returns from the prefix up to the next double quote, which is the attribute value; if
        // the prefix is absent, start is -1 and substring throws.
        return html.substring(start, html.indexOf('"', start));
    }

    @Test
    public void settingsAreSavedAndReadWhereTheCodeReadsThem() {
        Locale locale = Locale.getDefault();
        // The default locale is saved and set to Romanian, and restored in finally so later tests
        // keep theirs.
        Locale.setDefault(new Locale("ro", "RO"));
        try {
            // Only the output volume is stored before login; the input volume keeps its default.
            RuntimeEnvironment.getApplication().getSharedPreferences("MyOptionsPrefer", 0).edit().putInt("volume_out", 25).commit();
            SelectorActivity selector = AppHarness.loginToSelector("dana@studio.example", "dana123");
            // the saved volumes reach the voice engine at login, 50 being its unit gain
            assertEquals(1f + "|" + 0.5f, VoiceServer.inputGain + "|" + VoiceServer.outputGain);
            shadowOf(selector).clickMenuItem(R.id.settings);
            ActivityController<SettingsActivity> settings = open(SettingsActivity.class);
            SettingsActivity s = settings.get();
            assertEquals("Settings", s.getActionBar().getTitle());
            assertEquals(View.VISIBLE, s.findViewById(R.id.frame_settings).getVisibility());
            int[] switches = {R.id.swt_auto_lock, R.id.swt_auto_talk, R.id.swt_auto_talk_sensibility, R.id.swt_keep_pressed,
                    R.id.swt_system_language, R.id.swt_simulate_GPS, R.id.swt_autoroute};
            for (int id : switches)
                s.findViewById(id).performClick();
            ((SeekBar) s.findViewById(R.id.sbar_volume_in)).setProgress(30);
            ((SeekBar) s.findViewById(R.id.sbar_volume_out)).setProgress(70);
            assertTrue(VoiceServer.autoTalk);
            assertEquals(0.3f, VoiceServer.autoTalkLevels[0], 0f);
            settings.pause().stop().destroy();
            // Checked after the settings screen is torn down: 30/50 gives 0.6 and 70/50 gives 1.4.
            assertEquals(0.6f + "|" + 1.4f, VoiceServer.inputGain + "|" + VoiceServer.outputGain);

            SharedPreferences prefs = s.getSharedPreferences("MyOptionsPrefer", 0);
            assertEquals(30, prefs.getInt("volume_in", 0));
            assertEquals(70, prefs.getInt("volume_out", 0));
            for (String key : new String[] {"auto_lock", "auto_talk", "mAutoTalkHighSensibility", "mKeepPressed",
                    "system_language", "simulate_GPS", "autoroute"})
                assertTrue(key, prefs.getBoolean(key, false));

            // A new instance reads back what the first one saved.
            settings = Robolectric.buildActivity(SettingsActivity.class).setup();
            SettingsActivity again = settings.get();
            for (int id : switches)
                assertTrue(((Switch) again.findViewById(id)).isChecked());
            assertEquals(30, ((SeekBar) again.findViewById(R.id.sbar_volume_in)).getProgress());
            assertTrue(again.findViewById(R.id.LinearLayout1).getKeepScreenOn());
            // with the system language on, a Romanian phone gets Romanian
            assertEquals("Setări", again.getActionBar().getTitle());
            // The reset sets both bars to 50, and after pause both gains are 1.
            again.findViewById(R.id.btn_reset_volume).performClick();
            settings.pause();
            assertEquals(50 + "|" + 50, ((SeekBar) again.findViewById(R.id.sbar_volume_in)).getProgress() + "|"
                    + ((SeekBar) again.findViewById(R.id.sbar_volume_out)).getProgress());
            assertEquals(1f + "|" + 1f, VoiceServer.inputGain + "|" + VoiceServer.outputGain);
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void debugPanelAndSimulatedGpsOnlyForTheStudio() {
        AppHarness.loginToSelector("ana@demo.example", "ana123");
        // simulate_GPS is stored as true, yet this account sees the switch off and the debug panel
        // hidden.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyOptionsPrefer", 0).edit().putBoolean("simulate_GPS", true).commit();
        SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(View.GONE, s.findViewById(R.id.frame_settings).getVisibility());
        assertFalse(((Switch) s.findViewById(R.id.swt_simulate_GPS)).isChecked());
    }

    @Test
    public void eraseDatabaseRestartsEmptyAndCheckUpdatesSyncsAgain() {
        AppHarness.loginToSelector("ana@demo.example", "ana123");
        // Login syncs 4 news categories into the local data.
        assertEquals(4, DataManager.getInstance().getNewsCategories().size());
        SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        s.findViewById(R.id.btn_erase_local_database).performClick();
        // Erasing the database sends the user to login, finishes the settings screen and empties
        // the local categories.
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(s.isFinishing());
        assertTrue(DataManager.getInstance().getNewsCategories().isEmpty());

        s = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        s.findViewById(R.id.btn_check_for_updates).performClick();
        // Checking for updates also goes through login, which syncs again and then starts the
        // selector.
        open(LoginActivity.class);
        Intent[] started = new Intent[1];
        // The array carries the intent out of the lambda. Each poll consumes one intent, so the
        // first one that appears is the one checked.
        AppHarness.waitFor(() -> (started[0] = next()) != null);
        assertEquals(SelectorActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(4, DataManager.getInstance().getNewsCategories().size());
    }

    @Test
    public void newsListFilterByCategoryAndOpenAnItem() throws Exception {
        SelectorActivity selector = AppHarness.loginToSelector("ana@demo.example", "ana123");
        selector.findViewById(R.id.btn_news).performClick();
        NewsActivity news = open(NewsActivity.class).get();
        String base = MainApp.getConfig().getBaseUrl();
        // The first list is opened with categoryid=0.
        assertEquals(base + "android/news_list/index.php?sid=" + MainApp.getProfile().sessionId + "&&categoryid=0", loaded(news));
        String item = link(page(loaded(news)), "mobilteam://openwebview?");
        assertTrue(tap(news, item));
        NewsDetail detail = open(NewsDetail.class).get();
        // The detail screen loads whatever follows the link's prefix as its URL.
        assertEquals(item.substring("mobilteam://openwebview?".length()), loaded(detail));
        assertTrue(page(loaded(detail)).contains("one lane closed"));

        shadowOf(news).clickMenuItem(R.id.second_option);
        ListView categories = open(FilterNewsActivity.class).get().findViewById(R.id.listView1);
        assertEquals(4, categories.getAdapter().getCount());
        View row = categories.getAdapter().getView(1, null, categories);
        assertEquals("City", ((TextView) row.findViewById(R.id.txt_description_element)).getText().toString());
        assertNotNull(((ImageView) row.findViewById(R.id.img_image_element)).getDrawable());
        // category 1 is all news; each other category lists only its own items
        String[] titles = {"News", "News: City", "News: MobilTeam", "News: Traffic"};
        String[] items = {"one lane closed,New bus lanes,MobilTeam 1.4", "New bus lanes", "MobilTeam 1.4", "one lane closed"};
        for (int i = 0; i < titles.length; i++) {
            // Each row opens a new filtered list screen. Each title's presence is compared with
            // what items expects, and the title is the failure message.
            shadowOf(categories).performItemClick(i);
            NewsActivity filtered = open(NewsActivity.class).get();
            assertEquals(titles[i], filtered.getActionBar().getTitle());
            String list = page(loaded(filtered));
            for (String title : new String[] {"one lane closed", "New bus lanes", "MobilTeam 1.4"})
                assertEquals(title, items[i].contains(title), list.contains(title));
        }
    }

    @Test
    public void preferPageGetsTheSessionAndLanguage() throws Exception {
        SelectorActivity selector = AppHarness.loginToSelector("ana@demo.example", "ana123");
        selector.findViewById(R.id.btn_prefer).performClick();
        PreferActivity prefer = open(PreferActivity.class).get();
        // The language parameter follows the default locale, English here.
        assertEquals(MainApp.getConfig().getPreferUrl() + "?sid=" + MainApp.getProfile().sessionId + "&lang=en", loaded(prefer));
        assertTrue(page(loaded(prefer)).contains("Petrom A1 km 13"));
    }

    @Test
    public void servicePageLinksCallMailOpenSendSmsWithItsErrorAndVoxCall() throws Exception {
        AppHarness.loginToSelector("ana@demo.example", "ana123");
        // The page is opened directly for service 3, without going through the map.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceDetailActivity.class).putExtra("SERVICE_ID", 3);
        ServiceDetailActivity service = Robolectric.buildActivity(ServiceDetailActivity.class, intent).setup().get();
        String html = page(loaded(service));

        assertTrue(tap(service, link(html, "mobilteam://phonecall?")));
        Intent call = next();
        // The page's phone link only opens the dialer (ACTION_DIAL), unlike the map's owner call,
        // which uses ACTION_CALL.
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:0740000003", call.getDataString());
        assertTrue(tap(service, link(html, "mobilteam://sendmail?")));
        // The mail is wrapped in a chooser, so the real mail intent is taken from EXTRA_INTENT.
        Intent mail = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("office@taxi.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(tap(service, link(html, "mobilteam://openlink?")));
        assertEquals("http://www.example.com/taxi", next().getDataString());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // a phone with no browser
        assertTrue(tap(service, link(html, "mobilteam://openlink?")));
        assertEquals("There is no application to open this link.", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        assertTrue(tap(service, link(html, "mobilteam://sendsms?")));
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("0740000003", sms.getDestinationAddress());
        assertEquals("MobilTeam: Taxi Victoria - Piata Romana", sms.getText());
        // An ordered broadcast with an error result code reaches the app's sent-status receiver,
        // which answers with the info dialog.
        service.sendOrderedBroadcast(new Intent("SMS_SENT"), null, null, null, SmsManager.RESULT_ERROR_NO_SERVICE, null, null);
        ShadowLooper.idleMainLooper();
        android.app.Fragment error = service.getFragmentManager().findFragmentByTag("InfoDialog");
        assertEquals("The message could not be sent.", error.getArguments().getString("DIALOG_CONTENT"));

        assertTrue(tap(service, link(html, "mobilteam://voxcall?")));
        // The vox link starts an outgoing voice call to peer 3.
        assertEquals(VoiceServer.CALL_OUTGOING, VoiceServer.callState);
        assertEquals(3, VoiceServer.peerId);
    }

    @Test
    public void loginPageLinksAndLinkParsingRules() {
        // Links are handled on the login screen too, before any login.
        LoginActivity login = AppHarness.startLogin().get();
        assertTrue(tap(login, "mobilteam://openlink?uri=www.example.com/a"));
        assertEquals("http://www.example.com/a", next().getDataString());
        assertTrue(tap(login, "mobilteam://openlink?uri=https://example.com/b"));
        assertEquals("https://example.com/b", next().getDataString());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // a phone with no browser
        assertTrue(tap(login, "mobilteam://openlink?uri=www.example.com/a"));
        assertEquals("There is no application to open this link.", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        DeepLinkHandler links = new DeepLinkHandler(login);
        // An id of 0 is refused.
        assertFalse(links.handleUri("mobilteam://voxcall?id=0&name=x"));
        assertFalse(links.handleUri("mobilteam://phonecall"));
        // links missing a parameter, or with a non-numeric id, are not handled
        assertFalse(links.handleUri("mobilteam://sendsms?to=0721000001"));
        assertFalse(links.handleUri("mobilteam://voxcall?id=3"));
        assertFalse(links.handleUri("mobilteam://voxcall?id=x&name=y"));
        // A URI with a different scheme is not handled.
        assertFalse(links.handleUri("https://example.com/?uri=x"));
        assertFalse(links.handleUri("mobilteam://setinformation?mail=&pass="));
        // None of the refused links started an activity.
        assertNull(next());

        assertTrue(tap(login, "mobilteam://sendsms?to=0721000001&content=Hi"));
        assertEquals("Hi", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
        login.sendOrderedBroadcast(new Intent("SMS_SENT"), null, null, null, Activity.RESULT_OK, null, null);
        login.sendOrderedBroadcast(new Intent("SMS_DELIVERED"), null, null, null, Activity.RESULT_OK, null, null);
        ShadowLooper.idleMainLooper();
        // Successful sent and delivered broadcasts show a toast and no error dialog.
        assertEquals("SMS sent", ShadowToast.getTextOfLatestToast());
        assertNull(login.getFragmentManager().findFragmentByTag("InfoDialog"));
    }
}
