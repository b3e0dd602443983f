/*
 * Builds a group from the typed name and hands it to the host's listener before closing.
 */
package com.valvolor.mobilteam.dialog;

import android.view.View;

import com.valvolor.data.DataManager;
import com.valvolor.data.model.ContactGroup;

final class SaveGroupClickListener implements View.OnClickListener {

	private AddGroupDialog dialog;

	SaveGroupClickListener(AddGroupDialog dg) {
		super();
		dialog = dg;
	}

	@Override public void onClick(View v) {
		ContactGroup g = new ContactGroup();
		g.deleted = 0;
		g.categoryId = 1;
		// Id and timestamp share one value from DataManager.currentTimestamp; an empty field still
		// yields a group, with an empty label.
		g.id = DataManager.currentTimestamp();
		g.timestamp = g.id;
		g.label = dialog.groupNameField.getText().toString();
		dialog.listener.onGroupCreated(g);
		dialog.dismiss();
	}
}
