/*
 * Lists contacts and marks those the server reports as online. When the intent carries a GROUP_ID
 * extra the list shows that group's members; otherwise it shows all users. onCreate fills a
 * ContactListAdapter from DataManager and sends a GetOnlineUsersRequest with this activity as
 * listener. onSyncSuccess later flags each returned id in the adapter and redraws the list. A tap
 * opens the contact actions dialog and a long press opens the edit dialog. The ContactEditCallback
 * methods start chats, calls or group assignment, or remove contacts, working through the shared
 * adapter and extras fields.
 */
package com.valvolor.mobilteam;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ListView;
import android.widget.SearchView;

import com.valvolor.data.DataManager;
import com.valvolor.data.adapter.ContactListAdapter;
import com.valvolor.data.model.ContactGroup;
import com.valvolor.data.model.CurrentUser;
import com.valvolor.data.model.RichItem;
import com.valvolor.mobilteam.call.AppOptions;
import com.valvolor.mobilteam.dialog.ContactActionsDialog;
import com.valvolor.mobilteam.dialog.ContactEditCallback;
import com.valvolor.mobilteam.dialog.ContactEditDialog;
import com.valvolor.sync2.GetOnlineUsersRequest;
import com.valvolor.sync2.QueryResult;
import com.valvolor.sync2.SyncListener;
import com.valvolor.sync2.SyncRequest;

import org.mobilteam.mobilteam.R;

import java.util.ArrayList;

public class OneTwoOneActivity extends BaseActivity implements OnItemClickListener, OnItemLongClickListener, SyncListener, ContactEditCallback {

	public static String GROUP_ID_KEY = "GROUP_ID";

	private ListView contactsList;
	private SearchView searchView;
	/**
	 * Non-null only when the screen was opened for a group; later code uses this null check to
	 * tell the group view from the full contact list.
	 */
	Bundle extras;
	/**
	 * Replaced in onRemoveFromGroup, so later reloads, online marks and refreshes go to whichever
	 * adapter is current.
	 */
	ContactListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_one_two_one);

		contactsList = (ListView) findViewById(R.id.contacts_list);

		extras = getIntent().getExtras();

		if (extras != null) {
			ArrayList<RichItem> usersInGroupList = DataManager.getInstance().getGroupUsers(extras.getString(GROUP_ID_KEY));
			adapter = new ContactListAdapter(this, usersInGroupList);
		} else {
			ArrayList<RichItem> usersList = DataManager.getInstance().getUsers();
			adapter = new ContactListAdapter(this, usersList);
		}

		contactsList.setAdapter(adapter);
		contactsList.setOnItemClickListener(this);
		contactsList.setOnItemLongClickListener(this);

		// Get online users
		CurrentUser profile = MainApp.getInstance().getProfile();
		GetOnlineUsersRequest onlineRequest = new GetOnlineUsersRequest(this, profile);
		
		searchView = (SearchView) findViewById(R.id.search_list);
		// The search listener is attached on every creation, also when recreated from saved state.
        searchView.setOnQueryTextListener(new OneTwoOneSearchListener(this));

		// The listener is assigned before send(), so a reply delivered through it reaches this
		// activity's onSyncSuccess or onSyncFailure.
		onlineRequest.listener = this;
		onlineRequest.send();

		if (extras != null) {
			ContactGroup group = DataManager.getInstance().getGroup(extras.getString(GROUP_ID_KEY), true);
			getActionBar().setTitle(group.label);
		} else {
			getActionBar().setTitle(translate("my_contacts"));
		}

		getActionBar().setDisplayHomeAsUpEnabled(true);

		AppOptions opt = new AppOptions();
		opt.load();
		contactsList.setKeepScreenOn(opt.getAutoLock());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.two_options_menu, menu);
		menu.findItem(R.id.settings).setTitle(translate("settings_title"));
		menu.findItem(R.id.second_option).setTitle(translate("groups_title"));

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent;
		switch (item.getItemId()) {
		// Respond to the action bar's Up/Home button
		case android.R.id.home:

			// Up goes back to the selector from the full list and to the groups screen from a
			// group list, each with its own transition.
			if (extras == null) {
				NavUtils.navigateUpTo(this, new Intent(getBaseContext(), SelectorActivity.class));
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			} else {
				NavUtils.navigateUpTo(this, new Intent(getBaseContext(), GroupsActivity.class));
				overridePendingTransition(R.anim.static_view, R.anim.push_top_out);
			}

			return true;

		case R.id.settings:

			intent = new Intent(this, SettingsActivity.class);
			startActivity(intent);
			break;

		case R.id.second_option:

			intent = new Intent(this, GroupsActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);

			break;
		}

		// Settings and groups start their screens but still return false; only Home reports the
		// item as handled.
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		RichItem item = (RichItem) parent.getItemAtPosition(position);

		ContactActionsDialog.showDialog(getFragmentManager(), item.userId, item.title, true);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		RichItem item = (RichItem) parent.getItemAtPosition(position);

		// The final flag is true only when the list shows a group's members.
		ContactEditDialog.showDialog(getFragmentManager(), item.userId, item.title, item.readOnly, extras != null);

		return true;
	}

	@Override
	public final void startChat(int userId, boolean isChat) {
		// Chat opens only from the dialog's chat button; the preset button (isChat false) does nothing here.
		if (isChat) {
			Intent intent = new Intent(this, ChatActivity.class);
			Bundle extras = new Bundle();
			extras.putInt("USER_ID", userId);
			intent.putExtras(extras);
			startActivity(intent);
		}
	}

	@Override
	public final void startVox(int userId) {
		// The user is fetched again by id through getUserWithType, and the call is started through
		// the callController inherited from BaseActivity.
		RichItem user = DataManager.getInstance().getUserWithType(userId);
		this.callController.startCallFromLog(user);
	}

	@Override
	public final void onGroupAssign(int contactId) {
		Intent intent = new Intent(this, GroupAssignActivity.class);
		Bundle extras = new Bundle();
		extras.putInt(GroupAssignActivity.EXTRA_ID, contactId);
		intent.putExtras(extras);
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	@Override
	public final void onRemoveContact(int userId) {
		DataManager.getInstance().deleteUser(userId);

		// The adapter reloads its data after the delete, and then the list is told to redraw.
		adapter.reload();
		adapter.notifyDataSetChanged();
	}

	@Override
	public final void onSyncFailure(SyncRequest request) {

	}

	@Override
	public final void onSyncSuccess(SyncRequest request) {
		// The first column of each row holds a user id as text: rows "12" and "40" mark users 12
		// and 40 online. A non-numeric cell makes Integer.parseInt throw NumberFormatException.
		QueryResult result = (QueryResult) request.getResult();

		int count = result.rowCount;

		for(int i = 0; i < count; i++){
			int id = 0;
			// If the result has no columns, the id stays 0 and markOnline(0) is called for that
			// row.
			if(i < result.rowCount && result.columnCount > 0){
				id = Integer.parseInt(result.getCell(i, 0));
			}

			adapter.markOnline(id);
		}

		// notifyDataSetChanged together with invalidateViews redraws the visible rows, so the new
		// online marks show at once.
		adapter.notifyDataSetChanged();
		contactsList.invalidateViews();
	}

	@Override
	public final void onRemoveFromGroup(int userId) {
		// Outside a group view there is no group to remove from, so nothing happens.
		if (extras != null) {
			DataManager.getInstance().removeUserFromGroup(userId, extras.getString(GROUP_ID_KEY));
			// A new adapter is built from the updated group membership instead of reloading the
			// old one.
			adapter = new ContactListAdapter(this, DataManager.getInstance().getGroupUsers(extras.getString(GROUP_ID_KEY)));
			contactsList.setAdapter(adapter);
		}
	}
}
