/*
 * Exercises the contacts, contact edit, groups and phone-contact invite screens after user 1 logs
 * in through AppHarness. Each test walks the UI with clicks, long presses and dialog buttons, then
 * checks both the adapters' rows and the backend's tables. Server rows are matched on owner "1"
 * plus key-value pairs, and since uploads finish off the main thread those checks poll through
 * AppHarness.waitFor. resync runs a fresh SyncManager so the local store takes back the server's
 * state before a screen is rebuilt.
 */
package com.valvolor.mobilteam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.valvolor.AppHarness;
import com.valvolor.data.model.ContactGroup;
import com.valvolor.data.model.ContactPhone;
import com.valvolor.data.model.RichItem;
import com.valvolor.stub.server.BackendServer;
import com.valvolor.sync.SyncCallback;
import com.valvolor.sync.SyncManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mobilteam.mobilteam.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/** J24-J27: contacts, contact edit, groups, SMS invites of phone contacts; ana (id 1) is logged in. */
@RunWith(RobolectricTestRunner.class)
public class ContactsGroupsTest {
    @Rule public final AppHarness app = new AppHarness();

    /** Builds the activity the screen started last. */
    private static <T extends Activity> T open(Activity from, Class<T> cls) {
        // The next started intent is taken from the screen that started it and must name cls; if
        // none was started, getComponent throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static ListView list(Activity a, int id) {
        return a.findViewById(id);
    }

    private static List<String> titles(ListView list) {
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // The row's type picks the label: RichItem title, ContactGroup label, otherwise
            // ContactPhone name; any other type throws ClassCastException.
            Object o = list.getAdapter().getItem(i);
            out.add(o instanceof RichItem ? ((RichItem) o).title : o instanceof ContactGroup ? ((ContactGroup) o).label
                    : ((ContactPhone) o).name);
        }
        return out;
    }

    private static void search(Activity a, String text, ListView list, int count) {
        ((SearchView) a.findViewById(R.id.search_list)).setQuery(text, false);
        AppHarness.waitFor(() -> list.getAdapter().getCount() == count);
    }

    /** The server's row of a table for ana with the given key values, or null. */
    private static Map<String, Object> serverRow(String table, String... kv) {
        // kv alternates column and value, e.g. "user_id", "4", "groups_id", "100"; values compare
        // by String.equals, and the first row matching owner "1" and every pair is returned.
        for (Map<String, Object> r : BackendServer.table(table)) {
            boolean same = "1".equals(r.get("owner"));
            for (int i = 0; i < kv.length; i += 2)
                same &= kv[i + 1].equals(r.get(kv[i]));
            if (same)
                return r;
        }
        return null;
    }

    /** Long-presses a row; true if the press was consumed, so that no click follows it. */
    private static boolean longPress(ListView list, int pos) {
        // The listener is called directly with a null view and id 0; the true condition makes
        // waitFor skip its loop and idle the main looper once, so the dialog shows.
        boolean consumed = list.getOnItemLongClickListener().onItemLongClick(list, null, pos, 0);
        AppHarness.waitFor(() -> true);
        return consumed;
    }

    /** Clicks a button of the dialog shown last. */
    private static void click(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        AppHarness.waitFor(() -> true);
    }

    /** Waits until ana's server row with the key values has the column's value. */
    private static void awaitServer(String table, String col, String value, String... kv) {
        // serverRow runs twice per poll, once for presence and once for the column.
        AppHarness.waitFor(() -> serverRow(table, kv) != null && value.equals(serverRow(table, kv).get(col)));
    }

    private static SelectorActivity selector() {
        SelectorActivity s = AppHarness.loginToSelector("ana@demo.example", "ana123");
        // Cleared after login, so a timeout reports only the requests this test made.
        BackendServer.requests.clear();
        return s;
    }

    private static OneTwoOneActivity contacts(SelectorActivity s) {
        s.findViewById(R.id.btn_onetwoone).performClick();
        return open(s, OneTwoOneActivity.class);
    }

    private static ContactsPhoneActivity phones() {
        SelectorActivity s = selector();
        s.findViewById(R.id.btn_contacts_phone).performClick();
        return open(s, ContactsPhoneActivity.class);
    }

    /** Runs the app's table sync again, as on a re-login or server code 120. */
    private static void resync() {
        // A one-element array lets the callback set a flag the lambda below can read.
        boolean[] done = new boolean[1];
        SyncManager sync = new SyncManager(RuntimeEnvironment.getApplication());
        sync.setCallback(new SyncCallback() {
            public void onComplete() { done[0] = true; }
            public void onProgress(String table, float progress) { }
        });
        sync.startSync();
        AppHarness.waitFor(() -> done[0]);
    }

    @Test
    public void j24ContactsListShowsOnlineMarksAndSearches() {
        OneTwoOneActivity contacts = contacts(selector());
        ListView list = list(contacts, R.id.contacts_list);
        assertEquals("My contacts", contacts.getActionBar().getTitle());
        assertEquals(List.of("Taxi Victoria", "bogdan", "dana"), titles(list));
        // Online marks come after the list is built, so the test waits for row 1 to turn online
        // before reading the icons.
        AppHarness.waitFor(() -> ((RichItem) list.getAdapter().getItem(1)).online);
        List<Integer> icons = new ArrayList<Integer>();
        for (int i = 0; i < 3; i++)
            icons.add(shadowOf(((ImageView) list.getAdapter().getView(i, null, list).findViewById(R.id.img_state))
                    .getDrawable()).getCreatedFromResId());
        assertEquals(List.of(R.drawable.groups_online, R.drawable.groups_online, R.drawable.groups_offline), icons);
        // The filter ignores case and matches inside titles: "ANA" keeps only "dana", as neither
        // other title contains it.
        search(contacts, "ANA", list, 1);
        assertEquals(List.of("dana"), titles(list));
        // the search still filters on a screen recreated from its saved state, as after a rotation
        OneTwoOneActivity again = Robolectric.buildActivity(OneTwoOneActivity.class).setup().recreate().get();
        search(again, "BOG", list(again, R.id.contacts_list), 1);
    }

    @Test
    public void j25ContactEditRemovesAndAssignsGroups() {
        OneTwoOneActivity contacts = contacts(selector());
        ListView list = list(contacts, R.id.contacts_list);
        // Removal marks the server's row for user 4 in group 100 as deleted rather than dropping
        // it.
        longPress(list, 2); // dana: remove contact
        click(R.id.btn_remove_contact);
        assertEquals(List.of("Taxi Victoria", "bogdan"), titles(list));
        awaitServer("groups_users", "deleted", "1", "user_id", "4", "groups_id", "100");

        longPress(list, 1); // bogdan: assign to groups, from Colleagues to Family
        click(R.id.btn_group_assign);
        GroupAssignActivity assign = open(contacts, GroupAssignActivity.class);
        ListView groups = list(assign, R.id.list_elements);
        assertEquals(List.of("Colleagues", "Family"), titles(groups));
        // A fresh row for group 500 shows the contact's current membership checked.
        CheckBox colleagues = groups.getAdapter().getView(0, null, groups).findViewById(R.id.chkbox_select);
        assertTrue(colleagues.isChecked());
        // Colleagues' checked row, reused for Family as the list scrolls, does not select Family
        groups.getAdapter().getView(1, groups.getAdapter().getView(0, null, groups), groups);
        assertFalse(((CheckBox) groups.getAdapter().getView(1, null, groups).findViewById(R.id.chkbox_select)).isChecked());
        // Unchecking reaches the model, since a freshly built row 0 is unchecked too.
        colleagues.setChecked(false);
        assertFalse(((CheckBox) groups.getAdapter().getView(0, null, groups).findViewById(R.id.chkbox_select)).isChecked());
        ((CheckBox) groups.getAdapter().getView(1, null, groups).findViewById(R.id.chkbox_select)).setChecked(true);
        // Saving marks the group 500 row deleted and adds a group 502 row with deleted "0".
        assign.onOptionsItemSelected(new RoboMenuItem(R.id.second_option));
        awaitServer("groups_users", "deleted", "1", "user_id", "2", "groups_id", "500");
        awaitServer("groups_users", "deleted", "0", "user_id", "2", "groups_id", "502");
        // The local store takes the server's change back before the group screen is built.
        resync();
        assertEquals(List.of(), titles(list(group(contacts, "500"), R.id.contacts_list)));

        OneTwoOneActivity family = group(contacts, "502");
        assertEquals(List.of("bogdan"), titles(list(family, R.id.contacts_list)));
        longPress(list(family, R.id.contacts_list), 0); // bogdan: remove from the group
        click(R.id.btn_remove_from_group);
        awaitServer("groups_users", "deleted", "1", "user_id", "2", "groups_id", "502");
        assertEquals(List.of(), titles(list(family, R.id.contacts_list)));
    }

    private static OneTwoOneActivity group(Activity from, String id) {
        Intent intent = new Intent(from, OneTwoOneActivity.class).putExtra(OneTwoOneActivity.GROUP_ID_KEY, id);
        return Robolectric.buildActivity(OneTwoOneActivity.class, intent).setup().get();
    }

    @Test
    public void j26GroupsListOpenAddRenameRemove() {
        OneTwoOneActivity contacts = contacts(selector());
        // The second menu item of the contacts screen opens the groups list.
        contacts.onOptionsItemSelected(new RoboMenuItem(R.id.second_option));
        GroupsActivity groups = open(contacts, GroupsActivity.class);
        ListView list = list(groups, R.id.contacts_list);
        assertEquals(List.of("Colleagues", "Family", "My contacts"), titles(list));
        list.performItemClick(null, 0, 0); // open Colleagues
        OneTwoOneActivity colleagues = open(groups, OneTwoOneActivity.class);
        assertEquals("Colleagues", colleagues.getActionBar().getTitle());
        assertEquals(List.of("bogdan"), titles(list(colleagues, R.id.contacts_list)));

        groups.onOptionsItemSelected(new RoboMenuItem(R.id.second_option)); // add
        AppHarness.waitFor(() -> true);
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.edt_new_group_name)).setText("Drivers");
        click(R.id.btn_save);
        // The new group sits in sorted place, at index 1.
        assertEquals(List.of("Colleagues", "Drivers", "Family", "My contacts"), titles(list));
        awaitServer("groups", "group_category_id", "1", "name", "Drivers", "deleted", "0");
        // The id the app gave the new group is read to find its renamed row on the server.
        String id = ((ContactGroup) list.getAdapter().getItem(1)).id;

        // The long press must be consumed, or a click would also open the group.
        assertTrue(longPress(list, 1)); // rename
        click(R.id.btn_edit_name);
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_name)).setText("Bus drivers");
        click(R.id.btn_confirm);
        awaitServer("groups", "name", "Bus drivers", "id", id);

        // After the rename the list sorts again, "Bus drivers" then "Colleagues", so index 1 is
        // now Colleagues.
        longPress(list, 1); // remove Colleagues
        click(R.id.btn_remove_group);
        click(R.id.btn_confirm);
        assertEquals(List.of("Bus drivers", "Family", "My contacts"), titles(list));
        awaitServer("groups", "deleted", "1", "id", "500");
        resync();
        // A screen built after resync shows the rename and the removal, so both made it through
        // the server.
        GroupsActivity again = Robolectric.buildActivity(GroupsActivity.class).setup().get();
        assertEquals(List.of("Bus drivers", "Family", "My contacts"), titles(list(again, R.id.contacts_list)));
    }

    @Test
    public void j27InvitePhoneContactsBySms() {
        ContactsPhoneActivity phones = phones();
        ListView list = list(phones, R.id.list_elements);
        assertEquals(List.of("Bogdan", "Mihai"), titles(list));
        View bogdan = list.getAdapter().getView(0, null, list);
        // A phone contact who is already an app user shows the app icon and no checkbox.
        assertEquals(View.VISIBLE, bogdan.findViewById(R.id.imgeview_mobilteam).getVisibility());
        assertEquals(View.GONE, bogdan.findViewById(R.id.chkbox_select).getVisibility());

        phones.findViewById(R.id.btn_select_all).performClick();
        phones.findViewById(R.id.btn_send_invite).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHarness.waitFor(() -> true);
        Intent sms = shadowOf(phones).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        // Only the non-user number is addressed, spaces removed and followed by a separator.
        assertEquals("0799123456;", sms.getStringExtra("address"));
        assertEquals("Join me on MobilTeam: http://www.example.com/mobilteam", sms.getStringExtra("sms_body"));

        list.performItemClick(null, 1, 0);
        // The detail screen shows the stored number as written, spaces kept.
        ContactPhoneDetailActivity detail = open(phones, ContactPhoneDetailActivity.class);
        assertEquals("Mihai", ((TextView) detail.findViewById(R.id.txt_Name_value)).getText().toString());
        assertEquals("0799 123 456", ((TextView) detail.findViewById(R.id.txt_PhoneNumber_value)).getText().toString());
    }

    /** Mobilteam-only filter and search; select all skips Mobilteam users; only shown selections are invited. */
    @Test
    public void phoneContactFilterSearchAndSelection() {
        ContactsPhoneActivity phones = phones();
        ListView list = list(phones, R.id.list_elements);
        // The first click shows app users only; the second shows everyone again.
        phones.findViewById(R.id.btn_filter_mt_users).performClick();
        assertEquals(List.of("Bogdan"), titles(list));
        phones.findViewById(R.id.btn_filter_mt_users).performClick();
        assertEquals(List.of("Bogdan", "Mihai"), titles(list));
        phones.findViewById(R.id.btn_select_all).performClick();
        // Select all skips row 0, an app user, and selects row 1.
        assertFalse(((ContactPhone) list.getAdapter().getItem(0)).selected);
        assertTrue(((ContactPhone) list.getAdapter().getItem(1)).selected);
        // a fresh row for the selected Mihai binds checked
        assertTrue(((CheckBox) list.getAdapter().getView(1, null, list).findViewById(R.id.chkbox_select)).isChecked());
        search(phones, "BOG", list, 1);
        // The only shown row is the unselected app user, so confirming starts nothing while row 1
        // stays selected.
        phones.onConfirm();
        assertEquals(null, shadowOf(phones).getNextStartedActivity());
        // The rebuilt screen still filters after recreate.
        ContactsPhoneActivity again = Robolectric.buildActivity(ContactsPhoneActivity.class).setup().recreate().get();
        search(again, "MIH", list(again, R.id.list_elements), 1);
    }
}
