/*
 * Claims the message dispatcher's single sessionListener slot and, when a logout is required,
 * shows the force-login dialog on the held activity if it is still set.
 */
package com.valvolor.mobilteam.call;

import android.app.Activity;

import com.valvolor.mobilteam.MainApp;
import com.valvolor.mobilteam.messaging.SessionListener;
import com.valvolor.mobilteam.dialog.ForceLoginDialog;

public final class ActivityHolder implements SessionListener {
	public Activity activity;

	public ActivityHolder(Activity _activity) {
		activity = _activity;
		MainApp.getInstance().getMessageDispatcher().sessionListener = this;
	}

	/**
	 * Claims the slot again, since it holds one listener and any later holder's constructor
	 * overwrites it.
	 */
	public final void register() {
		MainApp.getInstance().getMessageDispatcher().sessionListener = this;
	}

	@Override
	public final void onLogoutRequired() {
		if (activity != null) {
			ForceLoginDialog.showDialog(activity.getFragmentManager());
		}
	}

}
