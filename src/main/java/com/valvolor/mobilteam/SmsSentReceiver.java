/*
 * Receives the sent-status broadcast of an outgoing SMS and reports it on the activity given at
 * construction. RESULT_OK shows a short toast, the four SmsManager error codes listed all show
 * LoginActivity's send error, and any other code is ignored.
 */
package com.valvolor.mobilteam;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.widget.Toast;

/**
 * Reports SMS send results on the screen that sent the SMS.
 */
final class SmsSentReceiver extends BroadcastReceiver {

	/**
	 * Toasts and errors are shown on this activity, not on the context passed to onReceive.
	 */
	private Activity activity;

	SmsSentReceiver(Activity activity) {
		super();
		this.activity = activity;
	}

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The code comes from the result set on the broadcast, not from the intent's extras.
        switch (getResultCode()) {
            case Activity.RESULT_OK: {
                Toast.makeText(activity, "SMS sent", Toast.LENGTH_SHORT).show();
            } break;
            case SmsManager.RESULT_ERROR_GENERIC_FAILURE: {
                LoginActivity.showSendError(activity);
            } break;
            case SmsManager.RESULT_ERROR_NO_SERVICE: {
                LoginActivity.showSendError(activity);
            } break;
            case SmsManager.RESULT_ERROR_NULL_PDU: {
                LoginActivity.showSendError(activity);
            } break;
            case SmsManager.RESULT_ERROR_RADIO_OFF: {
                LoginActivity.showSendError(activity);
            } break;
        }
    }
}
