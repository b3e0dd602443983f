package com.valvolor.mobilteam;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.widget.Toast;

/**
 * Reports SMS send results on the login screen.
 */
final class SmsSentReceiver extends BroadcastReceiver {

	private LoginActivity activity;

	SmsSentReceiver(LoginActivity activity) {
		super();
		this.activity = activity;
	}

    @Override
    public final void onReceive(Context arg0, Intent arg1) {
        // OK shows a toast and the four listed errors show the send error; any other result code
        // is ignored.
        switch (getResultCode()) {
            case Activity.RESULT_OK: {
                Toast.makeText(activity, "SMS sent", Toast.LENGTH_SHORT).show();
            } break;
            case SmsManager.RESULT_ERROR_GENERIC_FAILURE: {
                activity.showSendError();
            } break;
            case SmsManager.RESULT_ERROR_NO_SERVICE: {
                activity.showSendError();
            } break;
            case SmsManager.RESULT_ERROR_NULL_PDU: {
                activity.showSendError();
            } break;
            case SmsManager.RESULT_ERROR_RADIO_OFF: {
                activity.showSendError();
            } break;
        }
    }
}
