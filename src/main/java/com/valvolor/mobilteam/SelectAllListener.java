/*
 * Flips the contacts screen's select-all flag, relabels the button to offer the opposite action,
 * and applies the new flag to every contact through setAllSelected.
 */
package com.valvolor.mobilteam;

import android.view.View;

final class SelectAllListener implements View.OnClickListener {
	
	private ContactsPhoneActivity activity;

	SelectAllListener(ContactsPhoneActivity activity) {
		this.activity = activity;
	}

    @Override
    public final void onClick(View view) {
        activity.selectAllChecked = !activity.selectAllChecked;
        // False means everything was just cleared, so the button offers Select All again; true
        // means it offers Deselect All.
        if (!activity.selectAllChecked) {
            activity.selectAllButton.setText(activity.translate("Select All"));
        } else {
            activity.selectAllButton.setText(activity.translate("Deselect All"));
        }
        activity.setAllSelected(activity.selectAllChecked);
    }
}
