/*
 * Tests the map screen under Robolectric. Each test logs in, opens the map from the selector's
 * traffic button, then drives route choice, map taps, user markers, invites, push-to-talk, SOS,
 * tracking, abuse reports and zone links. The tests check the channel and the messages the
 * VoiceServer records, along with the map's markers, lines and camera. open stores the
 * ActivityController and the activity in the fields that every helper reads, so it must run first.
 * Voice traffic is handled only while the main looper idles, so voice() follows each action whose
 * effect passes through the voice engine. sent() reports only the latest message sent with a code.
 */
package com.valvolor.mobilteam;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.*;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.valvolor.AppHarness;
import com.valvolor.data.DataManager;
import com.valvolor.dialog.DialogHelper;
import com.valvolor.mobilteam.call.RouteMatcher;
import com.valvolor.stub.VoiceServer;
import com.valvolor.stub.server.BackendServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mobilteam.mobilteam.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The map screen (jobs J8-J15, J19, J20), opened with the selector's traffic button, on the server's seed data. */
@RunWith(RobolectricTestRunner.class)
public class MapViewerActivityTest {
    @Rule
    public final AppHarness app = new AppHarness();

    /**
     * Kept so that tests can pause, restart or recreate the same activity; after a recreate, map
     * must be refetched from it.
     */
    private ActivityController<MapViewerActivity> screen;
    private MapViewerActivity map;

    private void open() {
        open("ana@demo.example", "ana123");
    }

    private void open(String mail, String pass) {
        SelectorActivity selector = AppHarness.loginToSelector(mail, pass);
        // Idles the looper so that voice messages queued by the login are delivered before the
        // traffic button is pressed.
        voice();
        selector.findViewById(R.id.btn_traffic).performClick();
        // The intent started by the traffic button becomes the map activity; setup runs it through
        // create, start and resume.
        screen = Robolectric.buildActivity(MapViewerActivity.class, shadowOf(selector).getNextStartedActivity()).setup();
        map = screen.get();
        voice();
    }

    /** The voice engine's idle loop (50 ms) delivers what is queued. */
    private static void voice() {
        // 150 ms of idling covers three ticks of the 50 ms loop.
        ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS);
    }

    private ListView routeList() {
        // The second options item opens the route list; the looper is idled so the list exists
        // before it is read.
        map.onOptionsItemSelected(new RoboMenuItem(R.id.second_option));
        ShadowLooper.idleMainLooper();
        return map.findViewById(R.id.items_list);
    }

    private void pick(String route) {
        ListView list = map.findViewById(R.id.items_list);
        // The route list is opened only when it is not already on screen.
        list = list != null ? list : routeList();
        // Starts at index 1 because row 0 is a header (the zone entry clicked in j20); every row
        // whose text starts with the prefix is clicked, not only the first one.
        for (int i = 1; i < list.getCount(); i++)
            if (list.getItemAtPosition(i).toString().startsWith(route))
                list.performItemClick(null, i, 0);
        voice();
    }

    private GoogleMap gmap() {
        // The map view's GoogleMap, whose private fields the helpers below read.
        return ((MapView) map.findViewById(R.id.map)).getMap();
    }

    /** The maps stand-in keeps its markers, lines and camera in private fields. */
    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private LatLng camera() throws Exception {
        // The camera position as the map object stores it in its target field.
        return (LatLng) field(gmap(), "target");
    }

    /** A finger lifted on the point, or dy pixels above it (48: on its info window). */
    private void tap(double lat, double lon, int dy) {
        Point p = gmap().getProjection().toScreenLocation(new LatLng((float) lat, (float) lon));
        // Only an ACTION_UP event is sent, with no ACTION_DOWN before it; subtracting dy moves the
        // touch upwards because screen y grows downwards.
        map.findViewById(R.id.map).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, p.x, p.y - dy, 0));
        ShadowLooper.idleMainLooper();
    }

    private Object marker(String title) throws Exception {
        // Returns the first marker with that title, or null when no marker has it.
        for (Object m : (List<?>) field(gmap(), "markers"))
            if (title.equals(field(m, "title")))
                return m;
        return null;
    }

    private static String t(String key) {
        // Expected texts are looked up by key through DialogHelper rather than written out.
        return new DialogHelper().translate(key);
    }

    private static String alertText() {
        // Idles first, so an alert posted to the looper is showing before the newest one is read.
        ShadowLooper.idleMainLooper();
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static void press(int button) {
        ShadowLooper.idleMainLooper();
        // Clicks a button of the newest alert, then idles so that voice messages queued by the
        // click are handled.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        voice();
    }

    private static View dialogView(int id) {
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    /** The last message sent with this code, as "to:field,field,...". */
    private static String sent(int code) {
        // The list is copied and then scanned to the end, so the last matching message wins; null
        // when the code was never sent. Fields are joined with commas: recipient 9 with fields 1
        // and x gives "9:1,x", and a message with no fields gives "7:".
        String last = null;
        for (VoiceServer.SentMessage m : new ArrayList<>(VoiceServer.messages))
            if (m.code == code)
                last = m.to + ":" + String.join(",", m.strings);
        return last;
    }

    private static void setOption(String key) {
        // commit writes the flag synchronously, so it is stored before the screen is opened and
        // reads its options.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyOptionsPrefer", 0).edit().putBoolean(key, true).commit();
    }

    /** The user leaves the map for another screen and comes back. */
    private void leaveAndComeBack() {
        // Runs the stop and restart path without destroying the activity, so fields survive while
        // the start and resume code runs again.
        screen.pause().stop().restart().start().resume();
    }

    @Test
    public void j8_routeListSelectsTheRouteAndItsChannels() throws Exception {
        open("bogdan@demo.example", "bogdan123");
        ListView list = routeList();
        ((SearchView) map.findViewById(R.id.search_list)).setQuery("DN1", false);
        // The search filters asynchronously; a count of 2 means the header row plus the single DN1
        // match.
        AppHarness.waitFor(() -> list.getCount() == 2);
        // Position 1 is the first match, right after the header.
        list.performItemClick(null, 1, 0);
        voice();
        assertEquals("DN1 Bucuresti - Ploiesti", map.getActionBar().getTitle());
        assertEquals(1, ((List<?>) field(gmap(), "lines")).size());
        // The camera must be centred near the route, within 0.1 degree of latitude.
        assertEquals(44.70, camera().latitude, 0.1);
        // a transport user joins the route's transport channel; the toggles switch channels
        assertEquals(10102, VoiceServer.channel);
        // Switching users on moves from 10102 to 102 and unchecks the transport toggle; switching
        // it off leaves every channel (-1); switching transport back on returns to 10102.
        map.toggleUsers.performClick();
        assertEquals(102, VoiceServer.channel);
        assertFalse(map.toggleTrans.isChecked());
        map.toggleUsers.performClick();
        assertEquals(-1, VoiceServer.channel);
        map.toggleTrans.performClick();
        assertEquals(10102, VoiceServer.channel);
        // The action bar's home item leaves the channel as well.
        map.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(-1, VoiceServer.channel);
    }

    @Test
    public void routeListStillSearchesOnARecreatedScreen() {
        open();
        routeList();
        // Recreating replaces the activity, so the search view and the list are read again from
        // the new instance.
        screen.recreate();
        map = screen.get();
        ListView list = map.findViewById(R.id.items_list);
        ((SearchView) map.findViewById(R.id.search_list)).setQuery("DN1", false);
        AppHarness.waitFor(() -> list.getCount() == 2);
    }

    @Test
    public void j9_privateRouteFollowsTheServersPermission() throws Exception {
        open();
        pick("Flota");
        // Choosing the private route depends on the server's permission reply, so the test polls
        // until a route is selected.
        AppHarness.waitFor(() -> map.selectedRoute != null);
        assertEquals("Flota privata", map.getActionBar().getTitle());
        assertEquals(104, VoiceServer.channel);
        assertEquals(1, ((List<?>) field(gmap(), "lines")).size());
        assertTrue(map.findViewById(R.id.btn_alert).isEnabled() && map.findViewById(R.id.btn_info).isEnabled()
                && map.toggleTrans.isEnabled());
        // the seed's other users: NO offers an invite request, BLOCKED informs
        MainApp.getProfile().sessionId = "sess-bogdan";
        pick("Flota");
        AppHarness.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(t("ask_permission"), alertText());
        // The request count before the press; requests.get(before) is then the first request sent
        // by the positive button.
        int before = BackendServer.requests.size();
        press(AlertDialog.BUTTON_POSITIVE);
        AppHarness.waitFor(() -> BackendServer.requests.size() > before);
        assertTrue(BackendServer.requests.get(before).endsWith("sendInviteRequest.php?session=sess-bogdan&channel=4"));
        MainApp.getProfile().sessionId = "sess-taxi";
        pick("Flota");
        // Polled because the blocked reply arrives after the pick; alertText idles the looper on
        // each try.
        AppHarness.waitFor(() -> alertText().equals(t("channel_blocked")));
    }

    @Test
    public void j10_mapTapAndAutoRoutePickTheNearestRoute() throws Exception {
        open("dana@studio.example", "dana123");
        shadowOf(map).clickMenuItem(R.id.settings);
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(map).getNextStartedActivity()).setup();
        // Auto-route is switched on in settings; the settings screen is stopped and the map is
        // stopped and resumed, so its resume code sees the new option.
        settings.get().findViewById(R.id.swt_autoroute).performClick();
        settings.pause().stop();
        leaveAndComeBack();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(44.47);
        fix.setLongitude(25.81);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService("location")).simulateLocation(fix);
        // Ten seconds of idling let the fix be handled and the nearest route be chosen.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals("A1 Bucuresti - Pitesti", map.getActionBar().getTitle());
        // a plain user joins the route's own channel
        assertEquals(101, VoiceServer.channel);
        // A tap near DN1 picks that route and moves to its channel.
        tap(44.61, 26.075, 0);
        assertEquals(102, VoiceServer.channel);
        // the location button centres the map on the fix
        map.findViewById(R.id.img_loc).performClick();
        assertEquals(25.81, camera().longitude, 1e-6);
    }

    @Test
    public void routeMatcherSearchesTheMapsGeometryWithinItsLimit() {
        open();
        // A matcher built with argument 0; its distance limits are in metres, as the notes below
        // show (5000 is 5 km).
        RouteMatcher traffic = new RouteMatcher(0);
        traffic.setMaxDistance(5000);
        // 8 km from DN1's nearest points: beyond a tap's 5 km, within auto-route's 50 km
        assertEquals(-1, traffic.findNearestRoute(new LatLng(44.675, 26.065)));
        traffic.setMaxDistance(50000);
        // The same point matches route 2 (DN1) once the limit is 50 km; -1 means that no route was
        // found.
        assertEquals(2, traffic.findNearestRoute(new LatLng(44.675, 26.065)));
        // 1 km from DN1's first point, but outside the box of every route
        assertEquals(-1, traffic.findNearestRoute(new LatLng(44.47, 26.09)));
        // A matcher built with argument 1 finds route 3 for a point in the city centre within 5
        // km.
        RouteMatcher urban = new RouteMatcher(1);
        urban.setMaxDistance(5000);
        assertEquals(3, urban.findNearestRoute(new LatLng(44.44, 26.1)));
    }

    @Test
    public void j11_usersOnTheMapAndInvites() throws Exception {
        open();
        pick("A1");
        // Two more online users on channel 101 join this one, so the subtitle counts 3.
        VoiceServer.remoteUserInfo(2, "bogdan", 44.47f, 25.8f, true, 101);
        VoiceServer.remoteUserInfo(9, "zoe", 44.55f, 25.5f, true, 101);
        voice();
        assertNotNull(marker("Me"));
        assertEquals("3 " + t("online"), map.getActionBar().getSubtitle());
        // The first tap opens the marker's info window; the second tap, 48 px higher, hits the
        // window itself and opens the user dialog.
        tap(44.47, 25.8, 0);
        tap(44.47, 25.8, 48);
        assertEquals("bogdan", ((TextView) dialogView(R.id.txt_friend)).getText());
        // zoe is unknown: the invite goes only once it is confirmed
        tap(44.55, 25.5, 0);
        tap(44.55, 25.5, 48);
        press(AlertDialog.BUTTON_NEGATIVE);
        assertNull(sent(103));
        tap(44.55, 25.5, 0);
        tap(44.55, 25.5, 48);
        press(AlertDialog.BUTTON_POSITIVE);
        // Confirming sends message 103 to user 9, carrying this user's id and nickname.
        assertEquals("9:1,Ana Popescu,1,null,0", sent(103));
        // User 9's 104 reply stores that user, whose title then reads back from DataManager.
        VoiceServer.remoteMessage(9, 104, new String[] {"9", "zoe", "", "0", "100"});
        voice();
        assertEquals("zoe", DataManager.getInstance().getUserWithType(9).title);
        // An incoming 103 from user 7 is declined with the negative button, which sends 115 to
        // user 7 with no fields.
        VoiceServer.remoteMessage(7, 103, new String[] {"7", "ion", "1", "", "0"});
        voice();
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("7:", sent(115));
        // a later invite from the same user is asked again
        VoiceServer.remoteMessage(7, 103, new String[] {"7", "ion", "1", "", "0"});
        voice();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // updates of an offline user add no markers
        int markers = ((List<?>) field(gmap(), "markers")).size();
        // Sent twice, so neither a first nor a repeated offline update adds a marker.
        VoiceServer.remoteUserInfo(2, "bogdan", 44.47f, 25.8f, false, 101);
        VoiceServer.remoteUserInfo(2, "bogdan", 44.47f, 25.8f, false, 101);
        voice();
        assertEquals(markers, ((List<?>) field(gmap(), "markers")).size());
    }

    @Test
    public void j12_simulatedGpsMovesMeWithTheCamera() throws Exception {
        // Set before opening, so the map starts with the simulated fix, which is first near
        // latitude 46 and then follows the camera once a route is picked.
        setOption("simulate_GPS");
        open("dana@studio.example", "dana123");
        assertEquals(46, VoiceServer.self.mLatitude, 1e-3);
        pick("A1");
        assertEquals(camera().latitude, VoiceServer.self.mLatitude, 1e-3);
        // The Me marker sits at the camera's longitude as well.
        assertEquals(camera().longitude, ((LatLng) field(marker("Me"), "position")).longitude, 1e-3);
    }

    @Test
    public void j13_pushToTalk() {
        open();
        pick("A1");
        View ptt = map.findViewById(R.id.btn_pushtotalk);
        View indicator = map.findViewById(R.id.current_talk_user);
        // Pressing push-to-talk starts talking, with the green background and the talker indicator
        // shown; releasing stops talking and hides the indicator.
        ptt.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        voice();
        assertTrue(VoiceServer.talking);
        assertEquals(R.drawable.bottombar_ptt_gre, shadowOf(ptt.getBackground()).getCreatedFromResId());
        assertEquals(View.VISIBLE, indicator.getVisibility());
        ptt.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        voice();
        assertFalse(VoiceServer.talking);
        assertEquals(View.GONE, indicator.getVisibility());
        // When another user talks, the button turns red and the indicator shows again.
        VoiceServer.remoteTalk(2, true);
        voice();
        assertEquals(R.drawable.bottombar_ptt_red, shadowOf(ptt.getBackground()).getCreatedFromResId());
        assertEquals(View.VISIBLE, indicator.getVisibility());
    }

    @Test
    public void j14_sosStartStopAndIncoming() throws Exception {
        open();
        pick("A1");
        View sos = map.findViewById(R.id.btn_image_up);
        sos.performClick();
        assertEquals(t("requestSos_start_emergency"), alertText());
        // The negative button of the first alert starts SOS, sending 106 to -1 with 1,1 and 200 to
        // -2 with 1,1,106.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("-1:1,1", sent(106));
        assertEquals("-2:1,1,106", sent(200));
        // A second press while SOS is on leads to the password dialog; a wrong password keeps SOS
        // on, and only the account password sends 106 with flag 0.
        sos.performClick();
        press(AlertDialog.BUTTON_NEGATIVE);
        for (String password : new String[] {"wrong", "ana123"}) {
            // Each pass first checks that the latest 106 is still the start message.
            assertEquals("-1:1,1", sent(106));
            ((EditText) dialogView(R.id.edt_request_password)).setText(password);
            dialogView(R.id.btn_request_password_stop).performClick();
        }
        assertEquals("-1:1,0", sent(106));
        assertFalse(map.toolbar.getSosPressed());
        // another user's SOS, after the user left the map and came back: its dialog focuses the map on that user
        leaveAndComeBack();
        VoiceServer.remoteUserInfo(2, "bogdan", 44.47f, 25.8f, true, 101);
        VoiceServer.remoteMessage(2, 106, new String[] {"2", "1"});
        voice();
        assertEquals("bogdan " + t("emergency_received_start_desc"), alertText());
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(44.47, camera().latitude, 1e-3);
    }

    @Test
    public void j15_trackingAndTrackRequest() {
        open();
        pick("A1");
        View track = map.findViewById(R.id.btn_image_down);
        track.performClick();
        // Confirming switches location on and sends 105 with 1 and 200 with 105,1; confirming
        // again switches it off and sends 105 with 0.
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(MainApp.getInstance().isLocationEnabled());
        assertEquals("-1:1", sent(105));
        assertEquals("-2:1,1,105,1", sent(200));
        track.performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        assertFalse(MainApp.getInstance().isLocationEnabled());
        assertEquals("-1:0", sent(105));
        // Message 121 carrying an address switches tracking back on, and the 200 message carries
        // that address instead of 1.
        VoiceServer.remoteMessage(0, 121, new String[] {"Str. Lunga 1"});
        voice();
        assertTrue(MainApp.getInstance().isLocationEnabled());
        assertEquals("-1:1", sent(105));
        assertEquals("-2:1,1,105,Str. Lunga 1", sent(200));
    }

    @Test
    public void j19_abuseWarningAndPenaltyForTheTalker() {
        open();
        pick("A1");
        View abuse = map.findViewById(R.id.btn_abuse);
        abuse.performClick();
        // With nobody talking, the abuse button only shows an alert.
        assertEquals(t("no_talker"), alertText());
        VoiceServer.remoteTalk(2, true);
        voice();
        abuse.performClick();
        // The first option sends 117 and the second option sends 118, each to talker 2 with the
        // talker's id as the field.
        dialogView(R.id.btn_first_option).performClick();
        assertEquals("2:2", sent(117));
        abuse.performClick();
        dialogView(R.id.btn_second_option).performClick();
        assertEquals("2:2", sent(118));
    }

    @Test
    public void j20_myZoneChannelSelectsThatRoute() throws Exception {
        open();
        ListView list = routeList();
        ((HeaderViewListAdapter) list.getAdapter()).getView(0, null, list).performClick();
        Intent zoneIntent = shadowOf(map).getNextStartedActivityForResult().intent;
        Activity zone = Robolectric.buildActivity(MyZoneActivity.class, zoneIntent).setup().get();
        WebView web = zone.findViewById(R.id.generic_web_view);
        // Reads the whole page that the zone WebView loaded; the \A delimiter makes the entire
        // stream one token.
        String page = new Scanner(new java.net.URL(shadowOf(web).getLastLoadedUrl()).openStream(), "UTF-8").useDelimiter("\\A").next();
        Matcher link = Pattern.compile("href=\"(myzone://openchannel-\\d+)\">DN1").matcher(page);
        assertTrue(link.find());
        // Following the DN1 link sets the zone activity's result, which is then handed to the map
        // by hand.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1));
        shadowOf(map).receiveResult(zoneIntent, shadowOf(zone).getResultCode(), shadowOf(zone).getResultIntent());
        voice();
        assertEquals("DN1 Bucuresti - Ploiesti", map.getActionBar().getTitle());
        assertEquals(102, VoiceServer.channel);
    }

    @Test
    public void withoutRouteOrFixTheControlsOnlyInform() {
        open();
        // Each of these controls, with no route picked, must show the select-route alert.
        for (int id : new int[] {R.id.btn_image_up, R.id.btn_image_down, R.id.tglbtn_users, R.id.btn_pushtotalk, R.id.btn_alert}) {
            map.findViewById(id).performClick();
            assertEquals(t("mapviewer_please_select_route"), alertText());
        }
        map.findViewById(R.id.img_loc).performClick();
        assertEquals(t("gps_not_available"), alertText());
        // No control sent any voice message.
        assertTrue(VoiceServer.messages.isEmpty());
    }
}
