/*
 * Response handler for the alert-cancel request; the manager argument is not stored.
 */
package com.valvolor.mobilteam.alert;

final class StopAlertCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
    StopAlertCallback(EmergencyAlertManager manager) {
    }

}
