/*
 * Lists contacts for picking a chat partner: a tap stores the contact in ChatActivity.activeUserId
 * and navigates up, a long press opens the contact edit dialog, and the menu leads to settings, to
 * groups or back. Home returns to the parent when the inherited extras are null, and otherwise to
 * GroupsActivity with a different animation.
 */
package com.valvolor.mobilteam;

import android.content.Intent;
import android.support.v4.app.NavUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.valvolor.data.model.RichItem;
import com.valvolor.mobilteam.dialog.ContactEditDialog;

import org.mobilteam.mobilteam.R;

public class ContactChatActivity extends OneTwoOneActivity {

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {

		boolean terminate = true;
		switch (menuItem.getItemId()) {
		case android.R.id.home:
			if (extras == null) {

				NavUtils.navigateUpFromSameTask(this);
				// The transition call follows the navigation so that it applies to this activity
				// change.
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			} else {
				NavUtils.navigateUpTo(this, new Intent(getBaseContext(), GroupsActivity.class));
				overridePendingTransition(R.anim.static_view, R.anim.push_top_out);
			}

			break;
		case R.id.settings:
			startActivity(new Intent(ContactChatActivity.this, SettingsActivity.class));

			break;
		case R.id.second_option:

			startActivity(new Intent(ContactChatActivity.this, GroupsActivity.class));
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);

			break;
		default:

			terminate = super.onOptionsItemSelected(menuItem);
			break;
		}

		return terminate;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		RichItem contact = (RichItem) parent.getItemAtPosition(position);
		// Set before leaving so that a ChatActivity created without extras opens on this contact.
		ChatActivity.activeUserId = contact.userId;

		NavUtils.navigateUpFromSameTask(this);
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);

	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		RichItem contact = (RichItem) parent.getItemAtPosition(position);

		ContactEditDialog.showDialog(getFragmentManager(), contact.userId, contact.title, contact.readOnly, false);

		// Returning true consumes the long press, so no tap is delivered after it.
		return true;

	}

}
