package com.valvolor.chat;

import java.util.Date;

/**
 * The app's chat message.
 */
public final class ChatMessage
{
    /** message id */
    public String a;

    /** sender user id */
    public int b;

    /** recipient user id or channel */
    public int c;

    /** text */
    public String d;

    /** time */
    public Date e;

    /** sent by this user */
    public boolean f;

    /** sender name */
    public String g;

    /** recipient name */
    public String h;

    /**
     * Parse an incoming chat message laid out as MessageSender.sendNewMessage writes it:
     * id, sender id, text, epoch seconds, "0", sender name.
     * @param fields message fields
     * @return the message
     */
    public static ChatMessage a(String[] fields)
    {
        ChatMessage message = new ChatMessage();
        message.a = fields[0];
        message.b = Integer.parseInt(fields[1]);
        message.d = fields[2];
        message.e = new Date(Long.parseLong(fields[3]) * 1000);
        message.g = fields[5];
        return message;
    }
}
