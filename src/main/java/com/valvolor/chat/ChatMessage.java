package com.valvolor.chat;

import java.util.Date;

/**
 * The app's chat message.
 */
public final class ChatMessage
{
    /** message id */
    public String id;

    /** sender user id */
    public int senderId;

    /** recipient user id or channel */
    public int recipientId;

    /** text */
    public String text;

    /** time */
    public Date date;

    /** sent by this user */
    public boolean outgoing;

    /** sender name */
    public String senderName;

    /** recipient name */
    public String recipientName;

    /**
     * Parse an incoming chat message laid out as MessageSender.sendNewMessage writes it:
     * id, sender id, text, epoch seconds, "0", sender name.
     * @param fields message fields
     * @return the message
     */
    public static ChatMessage fromFields(String[] fields)
    {
        ChatMessage message = new ChatMessage();
        message.id = fields[0];
        message.senderId = Integer.parseInt(fields[1]);
        message.text = fields[2];
        message.date = new Date(Long.parseLong(fields[3]) * 1000);
        message.senderName = fields[5];
        return message;
    }
}
