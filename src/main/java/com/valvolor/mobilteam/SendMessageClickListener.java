/*
 * Click handler that tells the chat screen to send its message; the clicked view is not used.
 */
package com.valvolor.mobilteam;

import android.view.View;

final class SendMessageClickListener implements View.OnClickListener {
	
	private ChatActivity activity;
	
    SendMessageClickListener(ChatActivity activity) {
    	this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
    	activity.sendMessage();
    }
}
