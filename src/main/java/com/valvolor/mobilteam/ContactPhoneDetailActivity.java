/*
 * Shows one phone contact's id, name and number under translated labels; the contact is looked up
 * by the "id" int extra, and its name becomes the action bar title. The keep-screen-on flag on the
 * root layout follows the saved app options.
 */
package com.valvolor.mobilteam;

import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvolor.data.DataManager;
import com.valvolor.data.model.ContactPhone;
import com.valvolor.mobilteam.call.AppOptions;

import org.mobilteam.mobilteam.R;

public class ContactPhoneDetailActivity extends BaseActivity {

	private ContactPhone contact;

	private TextView idLabel;
	private TextView idValue;

	private TextView nameLabel;
	private TextView nameValue;

	private TextView phoneLabel;
	private TextView phoneValue;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		// The intent must carry extras; a missing "id" reads as 0.
		int id = extras.getInt("id");
		contact = DataManager.getInstance().getContact(id);

		setContentView(R.layout.contactphone_element_details);

		getActionBar().setDisplayHomeAsUpEnabled(true);

		getActionBar().setTitle(contact.name);

		idLabel = (TextView) findViewById(R.id.txt_ID);
		idLabel.setText(translate("contact_details_id"));
		idValue = (TextView) findViewById(R.id.txt_ID_value);
		// Prefixing "" makes it a string; setText with a bare int would be read as a resource id.
		idValue.setText("" + contact.id);

		nameLabel = (TextView) findViewById(R.id.txt_Name);
		nameLabel.setText(translate("contact_details_phone_name"));
		nameValue = (TextView) findViewById(R.id.txt_Name_value);
		nameValue.setText(contact.name);

		phoneLabel = (TextView) findViewById(R.id.txt_PhoneNumber);
		phoneLabel.setText(translate("contact_details_phone_number"));
		phoneValue = (TextView) findViewById(R.id.txt_PhoneNumber_value);
		phoneValue.setText(contact.phone);

		LinearLayout lLayout = (LinearLayout) findViewById(R.id.LinearLayout1);

		AppOptions options = new AppOptions();
		options.load();
		lLayout.setKeepScreenOn(options.getAutoLock());

	}

	public boolean onOptionsItemSelected(MenuItem menuItem) {

		switch (menuItem.getItemId()) {
		case android.R.id.home:
			// Home goes up in the same task and plays the slide-right transition; other items go
			// to the superclass.
			NavUtils.navigateUpFromSameTask(this);
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			return true;
		}
		return super.onOptionsItemSelected(menuItem);
	}

}
