/*
 * Response handler for the alert-start request; it keeps no reference to the manager.
 */
package com.valvolor.mobilteam.alert;

final class StartAlertCallback extends com.loopj.android.http.AsyncHttpResponseHandler
{
    StartAlertCallback(EmergencyAlertManager manager)
    {
    }

}
