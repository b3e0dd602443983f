/*
 * Lists the phone contacts with check boxes so the user can narrow them to active contacts, select
 * several and send an SMS invite. onCreate fills the list from all contacts and hands this
 * activity to the listener objects for the select-all, filter and invite buttons and the search
 * box. Sending goes through a confirm dialog; onConfirm joins the selected numbers and opens the
 * messaging app with a translated invite text. Up returns to GroupsActivity when the launching
 * intent carried extras and to SelectorActivity otherwise.
 */
package com.valvolor.mobilteam;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SearchView;

import com.valvolor.data.model.ContactPhone;
import com.valvolor.data.DataManager;
import com.valvolor.data.adapter.CheckContactAdapter;
import com.valvolor.dialog.ConfirmCallback;
import com.valvolor.dialog.DialogHelper;
import com.valvolor.mobilteam.call.AppOptions;

import org.mobilteam.mobilteam.R;

import java.util.ArrayList;

public class ContactsPhoneActivity extends BaseActivity 
										implements OnItemClickListener, OnItemLongClickListener, ConfirmCallback {

    private SearchView searchView;
    Button selectAllButton;
    private Button sendInviteButton;
    private Button filterButton;
    private ListView listView;
    /**
     * True while the list shows only active contacts; toggleFilter flips it.
     */
    private Boolean filterEnabled;
    CheckContactAdapter adapter;    
    /**
     * Set false in onCreate. It is package-private, like selectAllButton and adapter, so other
     * classes in the package can reach it.
     */
    Boolean selectAllChecked;
    /**
     * Extras of the launching intent; only whether they exist matters, for Up navigation.
     */
    private Bundle extras;

	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        // Show the Up button in the action bar.
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle(translate("contact_my_contacts_phone"));
        this.selectAllChecked = false;
        

        this.selectAllButton = (Button) findViewById(R.id.btn_select_all);
        selectAllButton.setText(translate("Select All"));
        selectAllButton.setOnClickListener(new SelectAllListener(this));

        this.filterButton = (Button) findViewById(R.id.btn_filter_mt_users);
        filterButton.setOnClickListener(new FilterToggleListener(this));
        this.sendInviteButton = (Button) findViewById(R.id.btn_send_invite);
        sendInviteButton.setText(translate("Send_Invite"));
        sendInviteButton.setOnClickListener(new SendInviteListener(this));

        filterEnabled = false;
        // Starts with all contacts, which matches filterEnabled being false.
        adapter = new CheckContactAdapter(this, DataManager.getInstance().getContacts(false));
        
        listView = (ListView) findViewById(R.id.list_elements);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        listView.setTextFilterEnabled(true);
        searchView = (SearchView) findViewById(R.id.search_list);
        
		AppOptions oo = new AppOptions();
		oo.load();
		// Keeps the screen on when the auto-lock option is set.
		listView.setKeepScreenOn(oo.getAutoLock());
        
		extras = getIntent().getExtras();
		
		// The search listener is attached on every creation, also when recreated from saved state.
        searchView.setOnQueryTextListener(new SearchQueryListener(this));
        
	}

    public final void toggleFilter() {
    	
    	// The adapter is chosen from the state before the flip: enabled goes back to all contacts,
    	// disabled switches to active contacts only.
    	if (filterEnabled)
			adapter = new CheckContactAdapter(this, DataManager.getInstance().getContacts(false));
		else 
			adapter = new CheckContactAdapter(this, DataManager.getInstance().getActiveContacts());
    	
		filterEnabled = !filterEnabled.booleanValue();
        
        // A new adapter is built on each toggle, so the list is refilled from DataManager every
        // time.
        listView.setAdapter(adapter);
        listView.invalidate();
    	
    }

    /**
     * Acts on whichever adapter is shown, so after a toggle it applies to the filtered list.
     */
    public final void setAllSelected(boolean val) {
    	adapter.selectAll(val);
    }
    
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean bRC = true;
		
		switch (item.getItemId()) {

	        case android.R.id.home:

	        	// GroupsActivity starts this screen with an empty Bundle, which still makes
	        	// getExtras non-null, so Up goes back there when the screen was opened from
	        	// GroupsActivity.
	        	if (extras == null)
		        	NavUtils.navigateUpTo(this, new Intent(getBaseContext(), SelectorActivity.class));
	        	else
		        	NavUtils.navigateUpTo(this, new Intent(getBaseContext(), GroupsActivity.class));
	        	
	        	this.overridePendingTransition(R.anim.static_view, R.anim.push_top_out);
	            break;

			default:
				// Other items are reported unhandled and are not passed to BaseActivity.
				bRC = false;
				break;
			
		}

		return bRC;
	}
	

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int pos, long id) {
    	// Long clicks are not consumed here.
    	return false;
	}
	
	// Open the details of the selected phone contact
	@Override
	public void onItemClick(AdapterView parent, View view, int pos, long id) {
	    // Drops search focus and hides the keyboard before the details screen opens.
	    this.searchView.clearFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		ContactPhone g = (ContactPhone)parent.getItemAtPosition(pos);

		Intent intentRef = new Intent(this, ContactPhoneDetailActivity.class);
		Bundle des = new Bundle();
		// The details screen receives only the contact id, under the key "id".
		des.putInt("id", g.id);
		
		intentRef.putExtras(des);
		startActivity(intentRef);
		
		this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

	}

	protected final void confirmSendInvite() {
        // This activity is the callback, so the user's answer arrives in onConfirm or onCancel.
        DialogHelper.showConfirmDialog(this, translate("confirm_send_invite"), this);
    }

    @Override
    public final void onConfirm() {
        // Any failure, such as no app handling the SMS intent, shows the send error.
        try {
            ArrayList<String> numbers = adapter.getSelectedNumbers();

            // An empty or null selection starts nothing and shows no message.
            if (numbers != null && numbers.size() > 0) {
                String toNum = "";
                // Each number is followed by ";", including the last one: ["111","222"] gives
                // "111;222;".
                for (String num : numbers)
                    toNum += num + ";";
               
                // ACTION_VIEW with the SMS type and the "address" and "sms_body" extras opens a
                // prefilled message in the messaging app rather than sending it.
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                intent.setType("vnd.android-dir/mms-sms");
                intent.putExtra("address", toNum);
                intent.putExtra("sms_body", translate("sms_invite_text"));

                startActivity(intent);
                
             }
        } catch(Exception e) {
            LoginActivity.showSendError(this);
        }
    }

    @Override
	public final void onCancel() {
		/* NOP */
	}

}
