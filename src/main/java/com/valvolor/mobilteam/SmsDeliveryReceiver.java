/*
 * Handles the delivery broadcast of an SMS: a RESULT_CANCELED result code shows LoginActivity's
 * send error on the activity given at construction, and any other code is ignored.
 */
package com.valvolor.mobilteam;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SmsDeliveryReceiver extends BroadcastReceiver {
    
	private Activity activity;

	SmsDeliveryReceiver(Activity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
    public final void onReceive(Context context, Intent intent) {
        // The result code is set by whoever sent the broadcast, not read from the intent's extras.
        switch (getResultCode()) {
            case Activity.RESULT_CANCELED: {
                LoginActivity.showSendError(activity);
            } break;
        }
    }
}
