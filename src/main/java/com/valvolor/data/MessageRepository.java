/*
 * Stores chat messages in the local messages table and reads back the non-deleted ones oldest
 * first. getMessages fills sender and recipient names through DataManager.getUserWithType, so the
 * DataManager singleton is created on first use if needed, and marks messages sent by the current
 * profile as outgoing.
 */
package com.valvolor.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.valvolor.chat.ChatMessage;
import com.valvolor.data.model.RichItem;
import com.valvolor.mobilteam.MainApp;

import java.util.ArrayList;
import java.util.Date;

/**
 * Repository class for message.
 */
public final class MessageRepository extends BaseRepository {

    /**
     * Creates a new message repository.
     *
     * @param context the context of an android app
     */
    public MessageRepository(Context context) {
        super(context);
    }

    public final ArrayList getMessages() {
        ArrayList messages = new ArrayList();
        String[] columns = {"sender", "recipient", "timestamp_client", "content"};
        String where ="deleted" + "!=1";

        SQLiteDatabase db = DatabaseHelper.getInstance().getWritableDatabase();
        Cursor c = db.query("messages", columns, where, null, null, null, "timestamp_client");

        while (c.moveToNext()) {
            ChatMessage message = new ChatMessage();
            message.senderId = c.getInt(0);
            message.recipientId = c.getInt(1);
            // timestamp_client holds seconds; multiplying by 1000 gives the milliseconds Date
            // expects.
            message.date = new Date(c.getLong(2)*1000);
            message.text = c.getString(3);
            message.outgoing = message.senderId == MainApp.getProfile().userId;

            RichItem user1 = DataManager.getInstance().getUserWithType(message.senderId);
            RichItem user2 = DataManager.getInstance().getUserWithType(message.recipientId);

            // A name stays unset when no user row exists for that id.
            if(user1 != null) {
                message.senderName = user1.title;
            }

            if(user2 != null) {
                message.recipientName = user2.title;
            }

            messages.add(message);
        }
        c.close();
        return messages;
    }

    /**
     * Saves the message into the records.
     *
     * @param message the message to be saved.
     */
    public final void saveMessage(ChatMessage message) {
        SQLiteDatabase database = DatabaseHelper.getInstance().getWritableDatabase();
        database.beginTransaction();
        ContentValues values = new ContentValues();
        values.put("deleted", 0);
        values.put("id", message.id);
        values.put("recipient", message.recipientId);
        values.put("sender", message.senderId);
        values.put("content", message.text);
        // Time is stored in whole seconds, so 1700 ms is saved as 1 and the sub-second part is
        // lost.
        values.put("timestamp_client", (message.date.getTime()/1000));
        values.put("timestamp_server", 0);

        try {
            // replaceOrThrow removes any row that conflicts on a unique key before inserting, so
            // saving again can overwrite an earlier row; an SQLException is swallowed and the
            // transaction still ends as successful, so the caller gets no error.
            database.replaceOrThrow("messages", null, values);
        } catch (SQLException sQLException) {
        }
        database.setTransactionSuccessful();
        database.endTransaction();
    }
}
