/*
 * Receives and sends chat messages. onMessage turns incoming new-message fields into a ChatMessage
 * and stores it through DataManager. sendMessage and postMessage build outgoing messages from the
 * current profile and hand them to a MessageSender. After each of these paths the optional
 * listener is told through onChanged.
 */
package com.valvolor.chat;

import com.valvolor.data.DataManager;
import com.valvolor.data.model.CurrentUser;
import com.valvolor.data.model.RichItem;
import com.valvolor.mobilteam.AppUtils;
import com.valvolor.mobilteam.MainApp;
import com.valvolor.mobilteam.messaging.MessageCode;
import com.valvolor.mobilteam.messaging.MessageSender;
import com.valvolor.tilimi.vox.StringMessageListener;

import java.util.Date;

public final class ChatManager implements StringMessageListener {
    /**
     * Optional; each path checks it for null before calling it.
     */
    public ChatChangeListener listener;
    private MessageSender sender;

    public ChatManager() {
        this.sender = new MessageSender();
    }

    public final void onMessage(int senderId, int messageType, String[] fields) {
        // Only the new-message code is handled; any other type has no effect.
        if (messageType == MessageCode.cMessageCodes_newMessage.getCode()) {
            ChatMessage message = ChatMessage.fromFields(fields);
            // fields must hold at least six entries, since index 5 supplies the sender name.
            message.senderName = fields[5];
            // The id of the party that delivered the message is stored as recipientId, and the
            // name is fixed to "Channel".
            message.recipientId = senderId;
            message.recipientName = "Channel";
            DataManager.getInstance().saveMessage(message);
            MainApp.getInstance().showNewMessageNotification();
            if (listener != null)
                listener.onChanged();
        }
    }

    /**
     * Saves the message locally, then sends it, then notifies the listener. recipientName and
     * recipientId come from the recipient.
     */
    public final void sendMessage(RichItem recipient, String text) {
        ChatMessage message = new ChatMessage();
        message.id = AppUtils.newUuid();
        // MainApp.getProfile() must be non-null here, since its name and userId are read at once.
        CurrentUser profile = MainApp.getProfile();
        message.senderName = profile.name;
        message.senderId = profile.userId;
        message.recipientName = recipient.title;
        message.recipientId = recipient.userId;
        message.text = text;
        message.date = new Date();
        // The message is stored before the send is attempted.
        DataManager.getInstance().saveMessage(message);
        sender.sendNewMessage(message);
        if (listener != null)
            listener.onChanged();
    }

    /**
     * Unlike sendMessage, this does not save through DataManager. Its recipientName is empty and its
     * recipientId is 0.
     */
    public final void postMessage(String text) {
        ChatMessage message = new ChatMessage();
        message.id = AppUtils.newUuid();
        CurrentUser profile = MainApp.getProfile();
        message.senderName = profile.name;
        message.senderId = profile.userId;
        message.recipientName = "";
        message.recipientId = 0;
        message.text = text;
        message.date = new Date();
        sender.sendNewMessage(message);
        if (listener != null)
            listener.onChanged();
    }
}
