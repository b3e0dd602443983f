/*
 * Uploads user deletions. deleteUser appends a three-cell row to values and sends the whole list
 * under a fixed COLS:3 header, closing with COLS:0.
 */
package com.valvolor.sync2;

import android.content.Context;

import com.valvolor.data.model.ModeState;

import java.util.ArrayList;
import java.util.Iterator;

public final class SetUsersRequest extends PostRequest {
    private ArrayList values;

    public SetUsersRequest(Context context, ModeState modeState) {
        super(context, modeState);
        this.values = new ArrayList();
    }

    protected final String getOperation() {
        return "q=setusers;userid=";
    }

    /**
     * Adds three cells: the user id, a Unix-seconds timestamp and the deleted flag "1". Earlier users
     * stay in the list and are sent again.
     */
    public final void deleteUser(int userId) {
        values.add(Integer.toString(userId));
        // Seconds since the epoch, from milliseconds divided by 1000.
        String timestamp = Long.valueOf(System.currentTimeMillis() / 1000L).toString();
        values.add(timestamp);
        values.add("1");
        send();
    }

    protected final String getDataBody() {
        StringBuilder builder = new StringBuilder();
        // The header always says 3, while values grows by three with each deleteUser call. After
        // deleteUser(7) and deleteUser(9), the body carries six cells: 7, its timestamp, 1, 9, its
        // timestamp, 1.
        builder.append("COLS:3");
        builder.append("\r");
        Iterator iterator = values.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                builder.append("COLS:0");
                return builder.toString();
            }
            String str = (String) iterator.next();
            builder.append("SIZE:" + str.length());
            builder.append("\r");
            builder.append(str);
            builder.append("\r");
            builder.append("\r");
        }
    }
}
