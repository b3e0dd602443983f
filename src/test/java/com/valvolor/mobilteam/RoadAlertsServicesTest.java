/*
 * Robolectric tests that drive the map screen through a logged-in session on the seed data and
 * check road alerts, service markers and emergency broadcasts through what reaches the voice
 * engine's message log, the backend's request log and the local database. Most tests start with
 * openRoute, which logs in, sets a GPS fix, opens the map and picks a route, then waits until an
 * alert sync request has reached the server. It sets the screen and map fields that the fragment,
 * dialog, marker and tap helpers rely on, so those helpers work only after it has run. Positions
 * are fed through moveTo, and sent messages are read back by numeric code in send order.
 */
package com.valvolor.mobilteam;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.valvolor.AppHarness;
import com.valvolor.data.DataManager;
import com.valvolor.data.DatabaseHelper;
import com.valvolor.data.Route;
import com.valvolor.data.model.LocalEntry;
import com.valvolor.mobilteam.call.AlertManager;
import com.valvolor.stub.VoiceServer;
import com.valvolor.stub.server.BackendServer;

import java.lang.reflect.Field;
import java.util.*;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mobilteam.mobilteam.R;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLooper;

/** J16 services, J17 road alerts, J18 emergency broadcast: from the map screen, on the seed data. */
@RunWith(RobolectricTestRunner.class)
public class RoadAlertsServicesTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own harness
     * rule.
     */
    @Rule
    public final AppHarness app = new AppHarness();
    /**
     * Stays null in tests that never call openRoute, such as the distance test, which uses only
     * the data layer.
     */
    private ActivityController<MapViewerActivity> screen;
    private MapViewerActivity map;

    /** Lets the voice engine's idle loop (every 50 ms) deliver what is queued. */
    private static void idle() {
        // 150 ms covers three of the engine's 50 ms turns, so anything queued just before is
        // handled by the time this returns.
        ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS);
    }

    /** A new GPS fix, past the location request's 5 s interval. */
    private static void moveTo(double lat, double lon) {
        // The clock is advanced before the fix is posted, so two moveTo calls in a row are still
        // more than the 5 s interval apart.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        // The fix is stamped with the current, just-advanced elapsed-realtime clock, so its age is
        // zero when it is measured.
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
        idle();
    }

    /** Logs in, stands at lat/lon, opens the map from the selector and picks the route in the route list. */
    private void openRoute(String mail, String pass, int mapButton, double lat, double lon, String route) throws Exception {
        SelectorActivity selector = AppHarness.loginToSelector(mail, pass);
        // The position is set before the map opens, so the map starts from a known fix.
        moveTo(lat, lon);
        selector.findViewById(mapButton).performClick();
        // The map is built from the intent the selector actually started, so any extras the
        // selector adds reach it; setup runs the activity through create, start and resume.
        screen = Robolectric.buildActivity(MapViewerActivity.class, shadowOf(selector).getNextStartedActivity()).setup();
        map = screen.get();
        shadowOf(map).clickMenuItem(R.id.second_option);
        idle();
        ListView routes = (ListView) fragment("ROUTES_FRAGMENT").getView().findViewById(R.id.items_list);
        // The count is taken before the click, so the wait below sees a sync caused by this route
        // pick and not one made earlier at login.
        long syncs = alertSyncs();
        // The loop starts at 1 and skips row 0. Rows are matched by their string form, and every
        // row equal to the name is clicked.
        for (int i = 1; i < routes.getCount(); i++)
            if (route.equals(String.valueOf(routes.getItemAtPosition(i))))
                routes.performItemClick(null, i, 0);
        // waitFor only proves that the request reached the server; the 20 rounds of idling with 20
        // ms sleeps, about 400 ms of real time, give the reply from the background thread time to
        // be posted and handled.
        AppHarness.waitFor(() -> alertSyncs() > syncs);
        for (int i = 0; i < 20; i++, Thread.sleep(20))
            idle(); // the reply on its way
    }

    private static long alertSyncs() {
        // The request list is copied first and the stream runs over that copy. The result is a
        // running total, which callers compare before and after an action.
        return new ArrayList<>(BackendServer.requests).stream().filter(r -> r.contains("q=getalerts;")).count();
    }

    private android.app.Fragment fragment(String tag) {
        return map.getFragmentManager().findFragmentByTag(tag);
    }

    private AlertDialog dialog(String tag) {
        // A missing tag gives a NullPointerException here, and a fragment that is not a
        // DialogFragment holding an AlertDialog gives a ClassCastException.
        return (AlertDialog) ((DialogFragment) fragment(tag)).getDialog();
    }

    private void press(String dialogTag, int button) {
        dialog(dialogTag).getButton(button).performClick();
        idle();
    }

    private String message(String dialogTag) {
        return shadowOf(dialog(dialogTag)).getMessage().toString();
    }

    /** Clicks view in row n of the list or grid of the fragment under tag. */
    private void clickInRow(String tag, int list, int n, int view) {
        AbsListView l = (AbsListView) fragment(tag).getView().findViewById(list);
        // A fresh row view is built from the adapter for position n, so the row need not be laid
        // out or visible; the click runs the listener the adapter bound to that row.
        l.getAdapter().getView(n, null, l).findViewById(view).performClick();
        idle();
    }

    /** How many markers the map (the stand-in keeps them in memory) has at a point. */
    private long markers(double lat, double lon) {
        try {
            // The map's private markers list is read by reflection, since the test has no other
            // handle on the markers it holds.
            Field f = GoogleMap.class.getDeclaredField("markers");
            f.setAccessible(true);
            return ((List<?>) f.get(((MapView) map.findViewById(R.id.map)).getMap())).stream()
                    .map(m -> ((Marker) m).getPosition())
                    .filter(p -> Math.abs(p.latitude - lat) < 1e-4 && Math.abs(p.longitude - lon) < 1e-4).count();
        } catch (ReflectiveOperationException e) {
            // A reflection failure becomes a test failure instead of a checked exception.
            throw new AssertionError(e);
        }
    }

    private void tapMap(double lat, double lon) {
        MapView view = (MapView) map.findViewById(R.id.map);
        // The map's projection turns the point into pixels, so the down and up events at the same
        // spot form a tap on whatever is drawn there.
        android.graphics.Point p = view.getMap().getProjection().toScreenLocation(new LatLng(lat, lon));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, p.x, p.y, 0));
        idle();
    }

    private static List<String[]> sent(int code) {
        // The log is copied and filtered by code, keeping each message's strings in send order, so
        // index 0 is the first message sent with that code.
        return new ArrayList<>(VoiceServer.messages).stream().filter(m -> m.code == code).map(m -> m.strings).collect(Collectors.toList());
    }

    @Test
    public void roadAlertsNearMeAreShownConfirmedMutedAndAddedByType() throws Exception {
        openRoute("ana@demo.example", "ana123", R.id.btn_traffic, 44.471, 25.801, "A1 Bucuresti - Pitesti");
        // synced alerts become markers, the expired a-3 does not; the nearest (a-1, Bogdan's) sounds and asks
        assertEquals(1, markers(44.47, 25.80));
        // No marker may sit at this second point, even though the route has been synced.
        assertEquals(0, markers(44.55, 25.50));
        assertTrue(VoiceServer.playedResources.contains("alert_accident.wav"));
        // The positive answer in the confirm dialog sends one message with code 123, carrying the
        // alert key and 1.
        press("ALERT_CONFIRM", AlertDialog.BUTTON_POSITIVE);
        assertArrayEquals(new String[] {"a-1", "1"}, sent(123).get(0));

        // the list near me: removing someone else's alert sends nothing; muting it is saved and stops the sound
        map.findViewById(R.id.btn_alert).performClick();
        idle();
        assertEquals(1, ((ListView) fragment("ALERTS_FRAGMENT").getView().findViewById(R.id.alert_list)).getCount());
        clickInRow("ALERTS_FRAGMENT", R.id.alert_list, 0, R.id.btn_remove_alert); // (none sent: see 190 below)
        // The stop count is taken just before the mute, so the assertion proves that the mute
        // itself stopped the sound.
        int stops = VoiceServer.audioStops;
        clickInRow("ALERTS_FRAGMENT", R.id.alert_list, 0, R.id.btn_alert_mute);
        assertTrue(VoiceServer.audioStops > stops);
        // The cursor is closed by try-with-resources, and moveToFirst returns false when no row
        // exists, so a missing row fails the assertion instead of throwing.
        try (Cursor c = DatabaseHelper.getInstance().getReadableDatabase().rawQuery("SELECT muted FROM alerts WHERE id = 'a-1'", null)) {
            assertTrue(c.moveToFirst() && c.getInt(0) == 1);
        }

        // the list's Add item shows the types; Police, here on the route, goes to channel 101 and its twin 10101
        RoboMenu menu = new RoboMenu(map);
        map.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        map.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
        map.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu); // the menu is shown again
        int adds = 0;
        for (int i = 0; i < menu.size(); i++)
            adds += "Add".equals(String.valueOf(menu.getItem(i).getTitle())) ? 1 : 0;
        assertEquals(1, adds);
        map.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findMenuItem("Add"));
        idle();
        clickInRow("ALERTS_FRAGMENT", R.id.items_grid_view, 1, R.id.alert_item_button_icon);
        List<String[]> added = sent(190);
        // Two messages are expected: one on channel 101 and its twin on 10101.
        assertEquals(2, added.size());
        assertArrayEquals(new String[] {"102", "101", "44.471", "25.801", "1", "2", "0"}, new String[] {added.get(0)[0],
                added.get(0)[1], added.get(0)[3], added.get(0)[4], added.get(0)[5], added.get(0)[6], added.get(0)[7]});
        assertEquals("10101", added.get(1)[1]);
        assertEquals(added.get(0)[2], added.get(1)[2]);

        // another user's new alert (102) re-syncs: the server's new row becomes a marker
        Map<String, Object> row = new HashMap<>(BackendServer.table("alerts").get(0));
        row.put("id", "a-9");
        row.put("latitude", "44.48");
        row.put("timestamp_server", String.valueOf(System.currentTimeMillis() / 1000 + 60));
        BackendServer.table("alerts").add(row);
        try {
            VoiceServer.remoteMessage(3, 102, new String[] {"102"});
            // idle runs inside the polled condition, because the re-sync reply arrives off the
            // main thread and the marker is placed on the main looper.
            AppHarness.waitFor(() -> {
                idle();
                return markers(44.48, 25.80) == 1;
            });
        } finally {
            // The added row is removed in finally, so the server table is back to its seed rows
            // even if the wait fails.
            BackendServer.table("alerts").remove(row);
        }

        // once the user has left the map, a new-alert message syncs nothing
        screen.pause();
        long syncs = alertSyncs();
        VoiceServer.remoteMessage(3, 102, new String[] {"102"});
        // The same 400 ms wait as in openRoute, so a sync, if one were made, would have reached
        // the request log.
        for (int i = 0; i < 20; i++, Thread.sleep(20))
            idle();
        assertEquals(syncs, alertSyncs());
    }

    @Test
    public void ownAlertIsNotAskedAboutAndIsRemoved() throws Exception {
        openRoute("bogdan@demo.example", "bogdan123", R.id.btn_traffic, 44.471, 25.801, "A1 Bucuresti - Pitesti");
        // Logged in as the user who created a-1, so no confirmation is asked for.
        assertNull(fragment("ALERT_CONFIRM"));
        map.findViewById(R.id.btn_alert).performClick();
        idle();
        clickInRow("ALERTS_FRAGMENT", R.id.alert_list, 0, R.id.btn_remove_alert);
        // Only the first eight fields are compared; copyOf pads with nulls if the message has
        // fewer.
        assertArrayEquals(new String[] {"102", "101", "a-1", "44.47", "25.8", "1", "1", "1"}, Arrays.copyOf(sent(190).get(0), 8));
        assertEquals("10101", sent(190).get(1)[1]);
        // Removing the user's own alert also closes the alerts list.
        assertNull(fragment("ALERTS_FRAGMENT"));
    }

    @Test
    public void alertOffTheRouteIsRefusedAndLevelAboveZeroNeedsThePassword() throws Exception {
        // 40 km from any alert the Alerts button shows the types; 3 km or more from every route point is refused
        openRoute("ana@demo.example", "ana123", R.id.btn_traffic, 44.30, 26.30, "A1 Bucuresti - Pitesti");
        map.findViewById(R.id.btn_alert).performClick();
        idle();
        clickInRow("ALERTS_FRAGMENT", R.id.items_grid_view, 0, R.id.alert_item_button_icon);
        assertEquals("This alert is too far from the selected route.", message("InfoDialog"));
        // on a route point, Speed Camera (level 1) asks for the admin password; a wrong one sends nothing
        moveTo(44.55, 25.50);
        // sent(190) counts from the start of the test. A count of 0 after the wrong password and 2
        // after the account's own password shows that the wrong attempt sent nothing and the right
        // one sent the pair.
        for (String password : new String[] {"wrong", "ana123"}) {
            map.findViewById(R.id.btn_alert).performClick();
            idle();
            clickInRow("ALERTS_FRAGMENT", R.id.items_grid_view, 2, R.id.alert_item_button_icon);
            ((EditText) shadowOf(dialog("AdminPasswordRequest")).getView()).setText(password);
            press("AdminPasswordRequest", AlertDialog.BUTTON_POSITIVE);
            assertEquals(password.equals("wrong") ? 0 : 2, sent(190).size());
        }
        // Fields 3 to 7 of the first message: the position from moveTo, with 25.50 formatted as
        // 25.5, then 1, 3 and 0.
        assertArrayEquals(new String[] {"44.55", "25.5", "1", "3", "0"}, Arrays.copyOfRange(sent(190).get(0), 3, 8));
    }

    @Test
    public void alertsAreOrderedByDistanceWithTheir1km3kmAnd10kmLimitsAndExpire() throws Exception {
        AppHarness.loginToSelector("ana@demo.example", "ana123");
        // a-8 copies a-1's expire, so it is as fresh as a-1. It is placed on route 1 at 44.60,
        // 25.80, owned by user 2 and not muted.
        DatabaseHelper.getInstance().getWritableDatabase().execSQL("INSERT INTO alerts (id, latitude, longitude, routes_id, "
                + "alerts_types_id, deleted, created, expire, users_id, muted) SELECT 'a-8', 44.60, 25.80, 1, 2, 0, 0, expire, 2, 0 "
                + "FROM alerts WHERE id = 'a-1'");
        Route traffic = DataManager.getInstance().getRoute(1);
        Route urban = DataManager.getInstance().getRoute(3);
        moveTo(44.59, 25.80);
        // At 44.59, a-8 is about 1.1 km away and a-1 about 13 km away (0.12 degrees of latitude),
        // so a-8 comes first.
        assertEquals("[a-8, a-1]", keys()); // the expired a-3 is left out
        moveTo(44.471, 25.801);
        assertEquals("[a-1, a-8]", keys());
        // Taken while standing at 44.471, where a-1 sorts first.
        LocalEntry a1 = (LocalEntry) DataManager.getInstance().getAlerts(1).get(0);
        moveTo(44.47 - 0.0085, 25.80); // 945 m
        // The 1 km limit holds for both the traffic and the urban route.
        assertTrue(AlertManager.isNearby(a1, traffic) && AlertManager.isNearby(a1, urban));
        moveTo(44.47 - 0.0095, 25.80); // 1056 m
        assertFalse(AlertManager.isNearby(a1, traffic) || AlertManager.isNearby(a1, urban));
        moveTo(44.47 - 0.08, 25.80); // 8.9 km
        assertTrue(AlertManager.hasNearbyAlerts(traffic));
        moveTo(44.47 - 0.1, 25.80); // 11.1 km
        assertFalse(AlertManager.hasNearbyAlerts(traffic));
        moveTo(44.44 - 0.025, 26.10); // 2.8 km from a-2
        assertTrue(AlertManager.hasNearbyAlerts(urban));
        moveTo(44.44 - 0.03, 26.10); // 3.3 km
        assertFalse(AlertManager.hasNearbyAlerts(urban));
    }

    private static String keys() {
        // Gives the alert keys in the order getAlerts returns them, for example "[a-8, a-1]".
        return DataManager.getInstance().getAlerts(1).stream().map(o -> ((LocalEntry) o).key).collect(Collectors.toList()).toString();
    }

    @Test
    public void muteAllStopsTheAlertSoundUntilUnmuted() throws Exception {
        openRoute("ana@demo.example", "ana123", R.id.btn_traffic, 44.471, 25.801, "A1 Bucuresti - Pitesti");
        ImageView mute = (ImageView) map.findViewById(R.id.alert_mute_all);
        int stops = VoiceServer.audioStops;
        mute.performClick();
        assertTrue(AlertManager.isMuted() && VoiceServer.audioStops > stops);
        // getCreatedFromResId shows which drawable the button now displays.
        assertEquals(R.drawable.alert_mute_on, shadowOf(mute.getDrawable()).getCreatedFromResId());
        int played = VoiceServer.playedResources.size();
        // Thirty seconds of looper time with no new sounds shows that the alert sound does not
        // repeat while muted.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertEquals(played, VoiceServer.playedResources.size());
        mute.performClick();
        idle();
        assertFalse(AlertManager.isMuted());
        assertEquals(R.drawable.alert_mute_off, shadowOf(mute.getDrawable()).getCreatedFromResId());
        // The first sound after unmuting, at index played, is the accident alert again.
        assertEquals("alert_accident.wav", VoiceServer.playedResources.get(played));
    }

    /** Shows the service types, picks one and taps its marker at lat/lon: the detail dialog. */
    private View openService(int type, double lat, double lon, int button) {
        // A negative type skips the type grid and taps markers already shown by an earlier call.
        if (type >= 0) {
            map.findViewById(R.id.btn_info).performClick();
            idle();
            clickInRow("SERVICES_FRAGMENT", R.id.items_grid_view, type, R.id.alert_item_button_icon);
        }
        tapMap(lat, lon);
        // Throws a NullPointerException if the tap did not open the detail dialog.
        return ((DialogFragment) fragment("ServiceDetailActionDialog")).getDialog().findViewById(button);
    }

    @Test
    public void serviceMarkerOpensItsPageTheVoteAndTheOwnerCall() throws Exception {
        openRoute("ana@demo.example", "ana123", R.id.btn_urban, 44.4352, 26.1002, "Centru Bucuresti");
        View details = openService(1, 44.435, 26.10, R.id.btn_showdetails); // Taxi: Taxi Victoria - Piata Romana
        // The message shows the average rating and the review count as the app formats them.
        assertEquals("4.8 (25 reviews )", message("ServiceDetailActionDialog"));
        details.performClick();
        WebView web = Robolectric.buildActivity(ServiceDetailActivity.class, shadowOf(map).getNextStartedActivity()).setup().get()
                .findViewById(R.id.generic_web_view);
        // The service page URL carries the session id and service id 3, joined by a double
        // ampersand.
        assertEquals(BackendServer.baseUrl() + "android/services/?sid=" + MainApp.getProfile().sessionId + "&&id=3",
                shadowOf(web).getLastLoadedUrl());

        openService(-1, 44.435, 26.10, R.id.btn_voteit).performClick();
        RatingActivity rating = Robolectric.buildActivity(RatingActivity.class, shadowOf(map).getNextStartedActivity()).setup().get();
        int[] bars = {R.id.ratbar_cleanliness, R.id.ratbar_facilities_ambience, R.id.ratbar_communication,
                R.id.ratbar_quality_services, R.id.ratbar_quality_price};
        for (int i = 0; i < bars.length; i++)
            ((RatingBar) rating.findViewById(bars[i])).setRating(new int[] {4, 3, 5, 2, 4}[i]);
        shadowOf(rating).clickMenuItem(R.id.second_option);
        // The vote message starts with the service id 3, then the five ratings in bar order: 4, 3,
        // 5, 2, 4.
        assertArrayEquals(new String[] {"3", "4", "3", "5", "2", "4"}, sent(124).get(0));

        openService(-1, 44.435, 26.10, R.id.btn_vox).performClick();
        idle();
        ((DialogFragment) fragment("ContactActionsDialog")).getDialog().findViewById(R.id.btn_phonecall).performClick();
        Intent call = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The owner call from the contact dialog uses ACTION_CALL with the owner's number.
        assertEquals("tel:0740000003", call.getDataString());
    }

    @Test
    public void voteNeedsTheServiceWithin500mAndTheRatingMoreThan7Votes() throws Exception {
        // Restaurant Centru (44.445, 26.11): 8 votes, no owner to call; from 1 km away the vote is refused
        openRoute("ana@demo.example", "ana123", R.id.btn_urban, 44.454, 26.11, "Centru Bucuresti");
        // The vox button is hidden for a service with no owner.
        assertEquals(View.GONE, openService(0, 44.445, 26.11, R.id.btn_vox).getVisibility());
        assertEquals("4 (8 reviews )", message("ServiceDetailActionDialog"));
        // The user stands at 44.454, about 1 km north of 44.445 (0.009 degrees times about 111
        // km), which is beyond 500 m.
        openService(-1, 44.445, 26.11, R.id.btn_voteit).performClick();
        idle();
        assertEquals("You must be near the service to vote.", message("InfoDialog"));
        // The refusal starts no activity.
        assertNull(shadowOf(map).getNextStartedActivity());
    }

    @Test
    public void emergencyBroadcastSoundsReportsAndIsConfirmed() throws Exception {
        openRoute("ana@demo.example", "ana123", R.id.btn_traffic, 44.471, 25.801, "A1 Bucuresti - Pitesti");
        VoiceServer.remoteMessage(0, 150, new String[] {"Cutremur", "1"}); // no event id: ignored
        idle();
        assertNull(fragment("EMERGENCY_FRAGMENT"));
        VoiceServer.remoteMessage(0, 150, new String[] {"Cutremur! Iesiti din cladiri.", "1", "7"});
        idle();
        assertEquals("Cutremur! Iesiti din cladiri.", message("EMERGENCY_FRAGMENT"));
        assertTrue(VoiceServer.playedResources.contains("cutremur.wav"));
        // The received report carries the user id, event id 7 and the last fix's position.
        AppHarness.waitFor(() -> BackendServer.requests.contains("GET /emergency/received.php?uid=1&eid=7&lat=44.471&lon=25.801"));
        int stops = VoiceServer.audioStops;
        // Confirming stops the sound and sends a second report.
        press("EMERGENCY_FRAGMENT", AlertDialog.BUTTON_POSITIVE);
        assertTrue(VoiceServer.audioStops > stops);
        AppHarness.waitFor(() -> BackendServer.requests.contains("GET /emergency/confirmed.php?uid=1&eid=7"));
    }
}
