/*
 * Drives the chat, voice-call and phone-call screens end to end: each test logs user 1 in through
 * AppHarness, opens the contacts screen, and plays the other side through VoiceServer's static
 * calls (remote messages, accepts, denies, terminations, incoming calls). Those events reach the
 * app only when the main looper runs, which voice() provides. Helpers find views inside dialog
 * fragments by tag, read what the app sent from VoiceServer.messages, and pop started intents from
 * the application shadow. Many assertions join several fields with "|" so one failure shows them
 * all.
 */
package com.valvolor.mobilteam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valvolor.AppHarness;
import com.valvolor.data.DataManager;
import com.valvolor.data.DatabaseHelper;
import com.valvolor.data.model.RichItem;
import com.valvolor.stub.VoiceServer;

import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mobilteam.mobilteam.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** J28 chat, J29 voice calls, J30 phone calls: Ana (1) with Bogdan (2), Taxi Victoria (3), Dana (4) played by the voice stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatCallTest {
    @Rule
    public final AppHarness app = new AppHarness();

    /**
     * Builds the screen through create, start and resume, so views and dialogs exist when the
     * caller uses them.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static Intent started() {
        // getNextStartedActivity removes the intent it returns, so each call yields the next
        // started screen, or null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Logs Ana in and opens her contacts list. */
    private static OneTwoOneActivity contacts() {
        // AppHarness does not reset this static, so each test sets it to 0 before logging in.
        ChatActivity.activeUserId = 0;
        AppHarness.loginToSelector("ana@demo.example", "ana123");
        return open(OneTwoOneActivity.class, new Intent(RuntimeEnvironment.getApplication(), OneTwoOneActivity.class));
    }

    private static void tapUser(ListView list, int userId) {
        // Every row whose userId matches is clicked, with its position passed as both position and
        // id; an absent id clicks nothing, and the looper is then run so the posted dialog or
        // screen appears.
        for (int i = 0; i < list.getCount(); i++)
            if (((RichItem) list.getItemAtPosition(i)).userId == userId)
                list.performItemClick(null, i, i);
        ShadowLooper.idleMainLooper();
    }

    /** Taps a contact, then a button of its actions dialog. */
    private static void contactAction(OneTwoOneActivity contacts, int userId, int button) {
        tapUser(contacts.findViewById(R.id.contacts_list), userId);
        click(contacts, "ContactActionsDialog", button);
    }

    private static View dialogView(Activity a, String tag, int id) {
        DialogFragment f = (DialogFragment) a.getFragmentManager().findFragmentByTag(tag);
        // Null when no fragment has the tag, its dialog is not built yet, or the dialog is not
        // showing, so a closed dialog can be checked with assertNull.
        return f == null || f.getDialog() == null || !f.getDialog().isShowing() ? null : f.getDialog().findViewById(id);
    }

    private static void click(Activity a, String tag, int id) {
        // The dialog must be showing: otherwise dialogView returns null and this call throws a
        // NullPointerException.
        dialogView(a, tag, id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String callText(Activity a) {
        TextView t = (TextView) dialogView(a, "CallDialogFragment", R.id.txt_message);
        return t == null ? null : t.getText().toString();
    }

    private static int led(Activity a) {
        // The resource id the state image was created from, so the tests compare drawables such as
        // vox_connected_ptt_led_gre by id.
        return shadowOf(((ImageView) dialogView(a, "VoxCallDialog", R.id.img_state)).getDrawable()).getCreatedFromResId();
    }

    private static void talk(Activity a, int action) {
        // The event has down and event time 0 at point (0, 0); only its action differs between
        // press, lift and cancel.
        dialogView(a, "VoxCallDialog", R.id.llt_talk_button).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
        voice();
    }

    /** The message input (the list rows reuse its id). */
    private static EditText input(ChatActivity chat) {
        // Searching from the send button's parent finds the input beside it rather than a list row
        // with the same id.
        return ((View) chat.findViewById(R.id.chat_send).getParent()).findViewById(R.id.chat_text);
    }

    private static String title(ChatActivity chat) {
        return chat.getActionBar().getTitle().toString();
    }

    private static void message(String id, String text, long late) {
        // The fields are the message id, sender id 2, the text, a time in seconds moved by late,
        // then "0" and the sender's name; a late of 1 or 2 gives each later message a later time
        // than the one before it.
        VoiceServer.remoteMessage(2, 100, new String[] { id, "2", text, Long.toString(System.currentTimeMillis() / 1000 + late), "0", "bogdan" });
    }

    private static VoiceServer.SentMessage sent(int back) {
        // sent(1) is the newest message the app sent and sent(2) the one before it; back must not
        // exceed the number of sent messages.
        return VoiceServer.messages.get(VoiceServer.messages.size() - back);
    }

    /** Lets the voice stand-in's queued events reach the app (its idle ping runs every 50 ms of the looper's clock). */
    private static void voice() {
        // 200 ms of looper clock covers four of the voice engine's 50 ms idle pings.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
    }

    @Test
    public void chatReceiveNotifySendAndRefresh() {
        contacts();
        // The rows synced at login; later row counts are offsets from this.
        int synced = DataManager.getInstance().getMessages().size();
        message("r-1", "Salut Ana", 0);
        voice();
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The saved intent of notification 0 opens the chat as a tap on the notification would.
        Intent fromNotification = shadowOf(shadowOf(nm).getNotification(0).contentIntent).getSavedIntent();
        ChatActivity chat = open(ChatActivity.class, fromNotification);
        assertEquals(chat.translate("chat_to") + "bogdan", title(chat));

        input(chat).setText("Buna Bogdan");
        chat.findViewById(R.id.chat_send).performClick();
        VoiceServer.SentMessage out = sent(1);
        // Checks recipient, code, the sender id in strings[1], the text, strings[4] and the
        // sender's display name in strings[5].
        assertEquals("2|100|1|Buna Bogdan|0|Ana Popescu", out.to + "|" + out.code + "|" + out.strings[1] + "|" + out.strings[2] + "|" + out.strings[4] + "|" + out.strings[5]);
        // The id the app put in strings[0] must match a row in the local messages table, so the
        // outgoing message was stored with sender 1 and recipient 2.
        android.database.Cursor row = DatabaseHelper.getInstance().getReadableDatabase().rawQuery(
                "SELECT sender, recipient, content FROM messages WHERE id = ?", new String[] { out.strings[0] });
        assertTrue(row.moveToFirst());
        assertEquals("1|2|Buna Bogdan", row.getInt(0) + "|" + row.getInt(1) + "|" + row.getString(2));
        row.close();

        ListView list = chat.findViewById(R.id.chat_list);
        // Clearing first means the zero count below shows that a message arriving while this chat
        // is open posts no notification.
        nm.cancelAll();
        message("r-2", "Ok", 1);
        voice();
        // Three rows beyond the synced ones: r-1, the sent message and r-2.
        assertEquals(synced + 3, list.getAdapter().getCount());
        assertEquals(0, shadowOf(nm).size());
        // leaving by the system back button turns notifications on again
        chat.onBackPressed();
        // After back the chat no longer holds notifications off, so this message posts exactly
        // one.
        message("r-5", "Pa", 2);
        voice();
        assertEquals(1, shadowOf(nm).size());
    }

    @Test
    public void chatContactChoicePresetLinksAndAuth() {
        OneTwoOneActivity contacts = contacts();
        // The contact's chat button starts ChatActivity, and started() takes that intent.
        contactAction(contacts, 3, R.id.btn_chat);
        ChatActivity chat = open(ChatActivity.class, started());
        assertEquals(chat.translate("chat_to") + "Taxi Victoria", title(chat));

        // The image selector reopens the contact actions dialog inside the chat; its chat button
        // shows a list whose item at index 1 puts the preset answer with suffix 2 into the input.
        chat.findViewById(R.id.chat_image_selector).performClick();
        ShadowLooper.idleMainLooper();
        click(chat, "ContactActionsDialog", R.id.btn_chat);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(chat.translate("Preset_Answer_To_Write_2"), input(chat).getText().toString());

        // The options menu is created and prepared on a RoboMenu, and selecting its first item
        // starts the contact chooser.
        RoboMenu menu = new RoboMenu(chat);
        chat.onCreateOptionsMenu(menu);
        chat.onPrepareOptionsMenu(menu);
        chat.onOptionsItemSelected(menu.getItem(0));
        ContactChatActivity chooser = open(ContactChatActivity.class, started());
        tapUser(chooser.findViewById(R.id.contacts_list), 4);
        // This intent carries no extras, yet the new chat shows user 4, so the chooser's choice is
        // held in app state.
        chat = open(ChatActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class));
        assertEquals(chat.translate("chat_to") + "dana", title(chat));

        int synced = DataManager.getInstance().getMessages().size();
        // The link message and the AUTH message come one second apart, so they land at rows synced
        // and synced + 1.
        message("r-3", "Aici\ncomgooglemaps://?daddr=44.43+26.10&directionsmode=driving", 0);
        message("r-4", "AUTH 4711", 1);
        voice();
        ListView rows = chat.findViewById(R.id.chat_list);
        rows.getAdapter().getView(synced, null, rows).performClick();
        // The daddr pair "44.43+26.10" becomes geo:0,0?q=44.43,26.10, and the title now names the
        // sender of the received messages.
        assertEquals("geo:0,0?q=44.43,26.10", started().getDataString());
        assertEquals(chat.translate("chat_to") + "bogdan", title(chat));
        rows.getAdapter().getView(synced + 1, null, rows).performClick();
        ShadowLooper.idleMainLooper();
        // The first item of the AUTH dialog replies to recipient 0 with code 100 and the same
        // number, AUTHREPLY 4711.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("0|100|AUTHREPLY 4711", sent(1).to + "|" + sent(1).code + "|" + sent(1).strings[2]);
    }

    @Test
    public void voiceCallTalkTaxiReservationAndEnd() {
        OneTwoOneActivity contacts = contacts();
        // A GPS fix at 44.43, 26.10 is fed to the location manager; the taxi reservation later
        // carries it with six decimals, 44.430000+26.100000.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(44.43);
        here.setLongitude(26.10);
        shadowOf((LocationManager) contacts.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        VoiceServer.remoteUserInfo(3, "Taxi Victoria", 3, 44.44f, 26.11f, true, -1);
        contactAction(contacts, 3, R.id.btn_vox);
        // The call state changes as soon as the button is tapped, before the looper runs; the
        // calling text appears only after voice().
        assertEquals(VoiceServer.CALL_OUTGOING + "|3", VoiceServer.callState + "|" + VoiceServer.peerId);
        voice();
        assertEquals(contacts.translate("calldialog_calling"), callText(contacts));

        VoiceServer.remoteAccept();
        voice();
        // Once the other side accepts, the calling dialog is gone.
        assertNull(callText(contacts));
        talk(contacts, MotionEvent.ACTION_DOWN);
        assertTrue(VoiceServer.talking);
        // Green while this user holds the talk button, disabled after a lift, red while the remote
        // user talks.
        assertEquals(R.drawable.vox_connected_ptt_led_gre, led(contacts));
        talk(contacts, MotionEvent.ACTION_UP);
        assertEquals(R.drawable.vox_connected_ptt_led_dis, led(contacts));
        // a gesture the system cancels ends the talk as a lift does
        talk(contacts, MotionEvent.ACTION_DOWN);
        talk(contacts, MotionEvent.ACTION_CANCEL);
        assertFalse(VoiceServer.talking);
        assertEquals(R.drawable.vox_connected_ptt_led_dis, led(contacts));
        VoiceServer.remoteTalk(3, true);
        voice();
        assertEquals(R.drawable.vox_connected_ptt_led_red, led(contacts));

        click(contacts, "VoxCallDialog", R.id.btn_taxi_reservation);
        // Confirming sends two messages in order: first to user 3 with code 121 and strings[0]
        // "1", then to recipient 0 with the reservation text.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("3|121|1", sent(2).to + "|" + sent(2).code + "|" + sent(2).strings[0]);
        String taxi = sent(1).strings[2];
        assertEquals(0, sent(1).to);
        // The reservation text starts with the peer id 3 and holds a maps link built from the
        // simulated fix, not from the position pushed for user 3.
        assertTrue(taxi, taxi.startsWith("TAXIRESERVATION 3\n") && taxi.contains("comgooglemaps://?daddr=44.430000+26.100000&"));

        click(contacts, "VoxCallDialog", R.id.btn_end);
        voice();
        assertEquals(VoiceServer.CALL_IDLE, VoiceServer.callState);
        // Ending the call returns VoiceServer to idle and closes the call dialog.
        assertNull(dialogView(contacts, "VoxCallDialog", R.id.btn_end));
    }

    @Test
    public void callStateRules() {
        OneTwoOneActivity contacts = contacts();
        // incoming call answered, then ended by the other side
        VoiceServer.incomingCall(2, "bogdan");
        voice();
        assertEquals(contacts.translate("calldialog_incoming_call"), callText(contacts));
        // On an incoming call the second option answers: the call is active at once and the call
        // dialog's end button is shown.
        click(contacts, "CallDialogFragment", R.id.btn_second_option);
        assertEquals(VoiceServer.CALL_ACTIVE, VoiceServer.callState);
        assertTrue(dialogView(contacts, "VoxCallDialog", R.id.btn_end).isShown());
        VoiceServer.remoteTerminate();
        voice();
        // A termination from the other side closes both dialogs.
        assertNull(dialogView(contacts, "VoxCallDialog", R.id.btn_end));
        assertNull(callText(contacts));

        // refused by the other side: busy; Retry calls again; End stops
        contactAction(contacts, 2, R.id.btn_vox);
        voice();
        VoiceServer.remoteDeny();
        voice();
        assertEquals(contacts.translate("calldialog_busy"), callText(contacts));
        // In the busy dialog the second option calls again and the first option ends the call.
        click(contacts, "CallDialogFragment", R.id.btn_second_option);
        assertEquals(VoiceServer.CALL_OUTGOING, VoiceServer.callState);
        voice();
        assertEquals(contacts.translate("calldialog_calling"), callText(contacts));
        click(contacts, "CallDialogFragment", R.id.btn_first_option);
        voice();
        assertEquals(VoiceServer.CALL_IDLE, VoiceServer.callState);
        assertNull(callText(contacts));

        // a rejected incoming call does not come back on the next resume
        VoiceServer.incomingCall(2, "bogdan");
        voice();
        // On an incoming call the first option rejects it.
        click(contacts, "CallDialogFragment", R.id.btn_first_option);
        voice();
        // A screen built after the rejection must not show the call dialog again.
        ActivityController<OneTwoOneActivity> screen = Robolectric.buildActivity(OneTwoOneActivity.class).setup();
        voice();
        assertNull(callText(screen.get()));

        // a call that rings while no screen is resumed is shown by the next one
        screen.pause();
        // The call rings while the screen is paused; idling after resume lets the posted dialog
        // appear.
        VoiceServer.incomingCall(2, "bogdan");
        voice();
        screen.resume();
        ShadowLooper.idleMainLooper();
        assertEquals(contacts.translate("calldialog_incoming_call"), callText(screen.get()));
    }

    @Test
    public void phoneCallNumberOrNone() {
        OneTwoOneActivity contacts = contacts();
        contactAction(contacts, 3, R.id.btn_phonecall);
        Intent call = started();
        // Contact 3's number is dialled directly with ACTION_CALL.
        assertEquals(Intent.ACTION_CALL + " tel:0740000003", call.getAction() + " " + call.getDataString());
        // Dana's number is not in the phone book
        contactAction(contacts, 4, R.id.btn_phonecall);
        // No started screen, only an alert with the no_phone_number text.
        assertNull(started());
        assertEquals(contacts.translate("no_phone_number"), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // the phone book's Bogdan has Bogdan's number, whose hash is his description
        contactAction(contacts, 2, R.id.btn_phonecall);
        // The phone book row's "0722 000 002" is dialled with its spaces removed.
        assertEquals("tel:0722000002", started().getDataString());
    }
}
