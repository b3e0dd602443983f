/*
 * Click handler that asks the contacts screen to toggle its filter; the clicked view is not used.
 */
package com.valvolor.mobilteam;

import android.view.View;

final class FilterToggleListener implements View.OnClickListener {
	
	private ContactsPhoneActivity activity;
	
	FilterToggleListener(ContactsPhoneActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public final void onClick(View view) {
        activity.toggleFilter();
    }
}
