/*
 * Click handler that asks the chat screen to show its contact dialog; the clicked view is not
 * used.
 */
package com.valvolor.mobilteam;

import android.view.View;

final class ContactDialogClickListener implements View.OnClickListener {
	
	private ChatActivity activity;
	
    ContactDialogClickListener(ChatActivity activity) {
    	this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
    	activity.showContactDialog();
    }
}
