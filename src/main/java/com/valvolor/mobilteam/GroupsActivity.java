/*
 * Lists the contact groups and routes a tap to the matching contacts screen. A tap opens
 * OneTwoOneActivity or ContactsPhoneActivity depending on the group id, a long press on a category
 * 1 group opens GroupEditDialog, and the Add menu item opens AddGroupDialog. The dialogs report
 * back through onGroupCreated, onRenameGroup and onRemoveGroup. Each of these saves through
 * DataManager and then rebuilds the adapter from a fresh getGroups call.
 */
package com.valvolor.mobilteam;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ListView;

import com.valvolor.data.model.ContactGroup;
import com.valvolor.data.DataManager;
import com.valvolor.data.adapter.GroupAdapter;
import com.valvolor.mobilteam.call.AppOptions;
import com.valvolor.mobilteam.dialog.AddGroupDialog;
import com.valvolor.mobilteam.dialog.AddGroupListener;
import com.valvolor.mobilteam.dialog.GroupEditCallback;
import com.valvolor.mobilteam.dialog.GroupEditDialog;

import org.mobilteam.mobilteam.R;

public class GroupsActivity extends BaseActivity 
								implements OnItemClickListener, OnItemLongClickListener, GroupEditCallback, AddGroupListener {

    private ListView listView;    
	private GroupAdapter groupAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_groups);

        // Show the Up button in the action bar.
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle(translate("groups_title"));
        
        // The adapter holds the groups read at creation; the callbacks below replace it after each
        // change.
        this.groupAdapter = new GroupAdapter(this, DataManager.getInstance().getGroups());
        listView = (ListView) findViewById(R.id.contacts_list);
        listView.setAdapter(groupAdapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        
		AppOptions oo = new AppOptions();
		oo.load();
		listView.setKeepScreenOn(oo.getAutoLock());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.two_options_menu, menu);
        MenuItem item = menu.findItem(R.id.settings);
        item.setTitle(translate("settings_title"));
        MenuItem item2 = menu.findItem(R.id.second_option);
        item2.setTitle(translate("Add"));
		return true;
	}
	
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean bRC = true;
		
        switch (item.getItemId()) {

	        case android.R.id.home:
	        	// Up acts like Back here and returns to whichever screen opened this one.
	        	onBackPressed();
	        	break;
	        	
	        case R.id.second_option:
	    		// The dialog reports a new group through onGroupCreated.
	    		AddGroupDialog.newInstance().show(getFragmentManager(), "ADD GROUP");
	    		// falls through to the default handling
	
	        default:
	        	// Add also reaches this branch once the dialog is shown.
	        	bRC = super.onOptionsItemSelected(item);
	        	break;
        
        }

        return bRC;
    }
	
	// Open the contacts of the selected group
	@Override
	public void onItemClick(AdapterView parent, View view, int pos, long id) {
		// Group ids are strings, so the special ids are compared with equals.
		ContactGroup g = (ContactGroup)parent.getItemAtPosition(pos);
		// Two ids are special. "100" opens OneTwoOneActivity without a group, and "1000" opens the
		// phone contacts screen. Any other id is passed as GROUP_ID_KEY.
		if (g.id.equals("100")) {
			startActivity( new Intent(this, OneTwoOneActivity.class));
	        this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		} else if (g.id.equals("1000")) {
			Intent intentRef = new Intent(this, ContactsPhoneActivity.class);
			Bundle des = new Bundle();
			// The empty Bundle makes the target's extras non-null, which sends its Up navigation
			// back here.
			intentRef.putExtras(des);
			startActivity(intentRef);
	        this.overridePendingTransition(R.anim.push_bottom_in, R.anim.static_view);
		} else {
			Intent intentRef = new Intent(this, OneTwoOneActivity.class);
			Bundle des = new Bundle();
			des.putString(OneTwoOneActivity.GROUP_ID_KEY, g.id);
			intentRef.putExtras(des);
			startActivity(intentRef);
	        this.overridePendingTransition(R.anim.push_bottom_in, R.anim.static_view);
		}
		
	}

	// Edit group
    @Override
	public boolean onItemLongClick(AdapterView parent, View view, int pos, long id) {
    	ContactGroup contactGroup;
    	contactGroup = (ContactGroup) parent.getItemAtPosition(pos);
    	// Only groups of category 1 offer options, and their long click is consumed so no click follows.
    	if (contactGroup.categoryId == 1)
			GroupEditDialog.newInstance(contactGroup.id, contactGroup.label).show(getFragmentManager(), "");
    	return contactGroup.categoryId == 1;
	}
	
    @Override
	public final void onGroupCreated(final ContactGroup group) {
        // The group is saved first, so the rebuilt adapter below already contains it.
        DataManager.getInstance().saveGroup(group);
        this.groupAdapter = new GroupAdapter(this, DataManager.getInstance().getGroups());
        listView.setAdapter(this.groupAdapter);
    }
    
    @Override
	public final void onRenameGroup(String groupId, String name) {
        // Loads the stored group and changes only its label before saving it again.
        ContactGroup contactGroup = DataManager.getInstance().getGroup(groupId, false);
        contactGroup.label = name;
        DataManager.getInstance().saveGroup(contactGroup);
        this.groupAdapter = new GroupAdapter(this, DataManager.getInstance().getGroups());
        listView.setAdapter(this.groupAdapter);
    }

    @Override
	public final void onRemoveGroup(String groupId) {

        ContactGroup contactGroup = DataManager.getInstance().getGroup(groupId, false);
        // No row is removed here. The group is saved again with deleted set to 1.
        contactGroup.deleted = 1;
        
        DataManager.getInstance().saveGroup(contactGroup);
        // Rebuilt the same way as after a create or a rename.
        this.groupAdapter = new GroupAdapter(this, DataManager.getInstance().getGroups());
        listView.setAdapter(this.groupAdapter);
    }

}
