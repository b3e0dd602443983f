/*
 * Receives incoming string messages and first passes each one on to every registered listener. It
 * then acts on a few codes itself. A track request turns location on and replies with a
 * transporting status plus a track event, force-login and user-banned ask the session listener to
 * log out, and update-all starts a sync. Listeners are held weakly, so a listener that nobody else
 * references stops receiving messages.
 */
package com.valvolor.mobilteam.messaging;

import android.content.Context;

import com.valvolor.sync.SyncManager;
import com.valvolor.mobilteam.MainApp;
import com.valvolor.tilimi.vox.StringMessageListener;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class MessageDispatcher implements StringMessageListener {

    /**
     * This is public and may be left null. Both logout cases check it before calling.
     */
    public SessionListener sessionListener;
    private SyncManager syncManager;

    /**
     * Only the keys matter and the values are always null. Adding the same listener twice keeps a
     * single entry, and the weak keys let the map drop collected listeners.
     */
    private WeakHashMap<StringMessageListener, Object> listeners = new WeakHashMap<StringMessageListener, Object>();

    public final void addListener(StringMessageListener listener) {
        listeners.put(listener, null);
    }

    public final void removeListener(StringMessageListener listener) {
        listeners.remove(listener);
    }

    @Override
    public final void onMessage(int sender, int code, String[] elements) {
        for (StringMessageListener l : listeners.keySet()) {
            // A WeakHashMap accepts a null key, so addListener(null) is possible, and this check
            // skips that entry.
            if (l != null)
                l.onMessage(sender, code, elements);
        }

        // Listeners have already seen every message, including codes that resolve to unknown. Such
        // codes match no case below and get no further handling.
        MessageCode msgCode = MessageCode.fromCode(code);

        switch (msgCode) {
        case cMessageCodes_request_track:
            MainApp.getInstance().setLocationEnabled(true);
            // Location is enabled even when no address element is present. In that case nothing is
            // sent back.
            if (elements.length > 0) {
                MessageSender msgSender = new MessageSender();

                String address = elements[0];

                ArrayList<String> paramsList = new ArrayList<String>();
                paramsList.add("1");
                msgSender.voiceManager.sendMessageWithList(-1,
                        MessageCode.cMessageCodes_transporting.getCode(),
                        paramsList);

                paramsList = new ArrayList<String>();
                paramsList.add(Integer.toString(msgSender.userInfo.userId));
                paramsList.add("1");
                // For userId 42 and address "A", the track event list is ["42", "1", "105", "A"].
                paramsList.add(MessageCode.cMessageCodes_transporting.getCode()
                        + "");
                paramsList.add(address);
                msgSender.voiceManager.sendMessageWithList(-2,
                        MessageCode.cMessageCodes_trackEvents.getCode(),
                        paramsList);
            }
            break;

        case cMessageCodes_forceLogin:
            if (null != sessionListener)
                sessionListener.onLogoutRequired();
            break;

        case cMessageCodes_user_banned:
            if (null != sessionListener)
                sessionListener.onLogoutRequired();
            break;

        case cMessageCodes_update_All:
            Context context = MainApp.getInstance().getApplicationContext();
            MainApp.getInstance().getProfile();
            // A new SyncManager is created on every update-all message and replaces the one from
            // the previous message in this field.
            syncManager = new SyncManager(context);
            syncManager.startSync();
            break;
        }
    }
}
