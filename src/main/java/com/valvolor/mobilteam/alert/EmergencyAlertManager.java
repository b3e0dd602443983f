/*
 * Turns incoming emergency-alert messages into local state, an alarm sound, a report to the alert
 * server and a callback to one weakly held listener. stopAlert stops the sound, clears the active
 * flag and reports the cancel. userId and eventId saved by onMessage are reused by stopAlert, so a
 * cancel refers to a real event only after an alert message has arrived. The weak reference means
 * the listener can be collected even if clearListener is never called.
 */
package com.valvolor.mobilteam.alert;

import com.valvolor.mobilteam.MainApp;
import com.valvolor.mobilteam.call.ServerUrls;
import com.valvolor.mobilteam.messaging.MessageCode;
import com.valvolor.tilimi.VoiceManager;
import com.valvolor.tilimi.vox.StringMessageListener;

import java.lang.ref.WeakReference;

public final class EmergencyAlertManager implements StringMessageListener {
    private int userId;
    private String alertText;
    private boolean alertActive;
    private int eventId;

    private com.loopj.android.http.AsyncHttpClient httpClient = new com.loopj.android.http.AsyncHttpClient();

    private WeakReference<AlertListener> listenerRef;

    public final void clearListener() {
        listenerRef = null;
    }

    /**
     * A listener set while an alert is active is told at once, so a screen opened after the alert
     * still receives its text.
     */
    public final void setListener(AlertListener listener) {
        listenerRef = new WeakReference<AlertListener>(listener);
        if(alertActive) {
            listenerRef.get().onAlert(alertText);
        }
    }

    @Override
    public final void onMessage(int senderId, int messageType, String[] content) {
        if(messageType == MessageCode.cMessageCodes_emergency_alert.getCode()) {
            // Payloads with fewer than three fields are dropped silently. A non-numeric second or
            // third field makes Integer.parseInt throw before alertActive is set, although userId
            // and alertText are already overwritten.
            if(content != null && content.length >= 3) {
                userId = MainApp.getInstance().getProfile().userId;
                alertText = content[0];
                // The second field is parsed but not used
                Integer.parseInt(content[1]);
                eventId = Integer.parseInt(content[2]);
                alertActive = true;
                VoiceManager.getInstance().playResource("cutremur.wav");

                // Values are joined without encoding. For example, userId 7, eventId 42, latitude
                // 44.4 and longitude 26.1 give "uid=7&eid=42&lat=44.4&lon=26.1".
                String query = "uid=" + userId + "&eid=" + eventId + "&lat=" + VoiceManager.getInstance().getLocation().getLatitude() +
                        "&lon=" + VoiceManager.getInstance().getLocation().getLongitude();
                String url = ServerUrls.getAlertUrl() + "?" + query;
                httpClient.get(url, null, new StartAlertCallback(this));

                // The reference may have been cleared, or its target collected, so both are
                // checked.
                if(listenerRef != null && listenerRef.get() != null) {
                    listenerRef.get().onAlert(alertText);
                }
            }
        }
    }

    public final void stopAlert() {
        VoiceManager.getInstance().stopAudioPlay();
        alertActive = false;

        // Reuses the user and event ids stored by the last alert. The cancel request carries no
        // location.
        String query = "uid=" + userId + "&eid=" + eventId;
        String url = ServerUrls.getCancelUrl() + "?" + query;
        httpClient.get(url, null, new StopAlertCallback(this));

    }

}
