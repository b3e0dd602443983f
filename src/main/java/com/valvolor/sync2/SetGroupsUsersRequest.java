package com.valvolor.sync2;

import android.content.Context;

import com.valvolor.data.model.ModeState;

import java.util.ArrayList;
import java.util.Iterator;

public final class SetGroupsUsersRequest extends PostRequest {
    private ArrayList values;

    public SetGroupsUsersRequest(Context context, ModeState modeState) {
        super(context, modeState);
        this.values = new ArrayList();
    }

    /**
     * The COLS count is the cells of the one row. Each cell is written as "SIZE:len\r<value>\r\r".
     */
    protected final String getDataBody() {
        StringBuilder builder = new StringBuilder();
        builder.append("COLS:" + values.size());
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

    /**
     * Each call replaces earlier cells, so one send carries exactly this row's four values.
     */
    private void sendGroupUser(int userId, String groupId, boolean deleted) {
        values = new ArrayList();
        values.add(Integer.toString(userId));
        values.add(groupId);
        // Unix seconds. For example, 12345678 ms gives "12345".
        String timestamp = Long.valueOf(System.currentTimeMillis() / 1000L).toString();
        values.add(timestamp);
        // A flag of 1 marks a removal and 0 marks an add.
        if (deleted == true)
            values.add("1");
        else
            values.add("0");

        send();
    }

    public final void addGroupUser(int userId, String groupId) {
        sendGroupUser(userId, groupId, false);
    }

    public final void removeGroupUser(int userId, String groupId) {
        sendGroupUser(userId, groupId, true);
    }

    protected final String getOperation() {
        return "q=setgroupsusers;";
    }
}
