/*
 * Lets the user tick the groups a contact belongs to and then saves them. It reuses the generic
 * list layout, hides its select-all, invite and search controls, and builds a CheckGroupAdapter
 * for the contact id taken from the launching intent. The Save menu item writes the adapter's
 * selection through DataManager and navigates up.
 */
package com.valvolor.mobilteam;

import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SearchView;

import com.valvolor.data.DataManager;
import com.valvolor.data.adapter.CheckGroupAdapter;
import com.valvolor.mobilteam.call.AppOptions;

import org.mobilteam.mobilteam.R;

import java.util.ArrayList;

public class GroupAssignActivity extends BaseActivity {
	
    private Button selectAllButton;
    private Button sendInviteButton;
    private SearchView searchView;
    private ListView listView;
    private CheckGroupAdapter groupAdapter;
    /**
     * Read from EXTRA_ID in onCreate and passed only to the adapter.
     */
    private int contactId;
    
    /**
     * Key for the int contact id the launching intent must carry.
     */
    public static String EXTRA_ID = "id";
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);

		Bundle extras = getIntent().getExtras();
		// The launching intent must carry extras, or getExtras returns null. A bundle without the
		// key yields contact id 0.
		contactId = extras.getInt(EXTRA_ID);
		
        // Show the Up button in the action bar.
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle(translate("groups_select_filter"));
        
        selectAllButton = (Button) findViewById(R.id.btn_select_all);
        // The shared list layout has controls this screen does not use, so they are hidden.
        selectAllButton.setVisibility(View.GONE);
        sendInviteButton = (Button) findViewById(R.id.btn_send_invite);
        sendInviteButton.setVisibility(View.GONE);
        searchView = (SearchView) findViewById(R.id.search_list);
        searchView.setVisibility(View.GONE);

        // The adapter receives only the contact id and loads its own rows.
        this.groupAdapter = new CheckGroupAdapter(this, this.contactId);
        listView = (ListView) findViewById(R.id.list_elements);
        listView.setAdapter(groupAdapter);
        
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
        item2.setTitle(translate("Save"));
		return true;
	}
	
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean bRC = true;
		
        switch (item.getItemId()) {

	        case android.R.id.home:
	        	NavUtils.navigateUpFromSameTask(this);
	        	this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	        	break;
	        	
	        case R.id.second_option:
	        	// Only the selected ids go to saveGroupMembers; the contact id is not part of this
	        	// call.
	        	ArrayList<Integer> sel = groupAdapter.getSelected();
	        	DataManager.getInstance().saveGroupMembers(sel);

	        	NavUtils.navigateUpFromSameTask(this);
	        	this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	        	// falls through to the default handling
	
	        default:
	        	// Save also reaches this branch after navigating up, so its return value comes
	        	// from BaseActivity, which passes unknown ids on to the platform.
	        	bRC = super.onOptionsItemSelected(item);
	        	break;
        
        }

        return bRC;
    }
	
}
