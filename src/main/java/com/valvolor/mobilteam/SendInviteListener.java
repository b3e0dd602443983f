/*
 * Click handler that asks the contacts screen to confirm before sending invites; the clicked view
 * is not used.
 */
package com.valvolor.mobilteam;

import android.view.View;

final class SendInviteListener implements View.OnClickListener {

	private ContactsPhoneActivity activity;
	
    SendInviteListener(ContactsPhoneActivity activity) {
    	this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.confirmSendInvite();
    }
}
