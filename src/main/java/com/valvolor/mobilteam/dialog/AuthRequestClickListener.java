/*
 * Maps a tap on the permission-request list to commands sent through the host activity's
 * AuthRequestListener.
 */
package com.valvolor.mobilteam.dialog;

import android.content.DialogInterface;

final class AuthRequestClickListener implements DialogInterface.OnClickListener {

	private AuthRequestDialog dialog;
	AuthRequestClickListener(AuthRequestDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) { 
		// Index 0 sends, for code 7Q, "AUTHREPLY 7Q"; index 1 sends "AUTHFRIEND 7Q" and adds the
		// sender as a friend; index 2, the cancel item, does nothing.
		switch(which) {
		case 0: 
			if(dialog.listener != null) dialog.listener.sendCommand("AUTHREPLY " + dialog.code);
			break;
		case 1:
			if(dialog.listener != null)  {
				dialog.listener.sendCommand("AUTHFRIEND " +  dialog.code);
				dialog.listener.addFriend(dialog.senderId);
			}
			break;
		}

	}
}
