/*
 * Uploads one group as a single five-cell row. setGroup fills the cells and calls send, which
 * builds the body through getDataBody.
 */
package com.valvolor.sync2;

import android.content.Context;

import com.valvolor.data.model.ContactGroup;
import com.valvolor.data.model.ModeState;

import java.util.ArrayList;
import java.util.Iterator;

public final class SetGroupsRequest extends PostRequest {
    private ArrayList values;

    public SetGroupsRequest(Context context, ModeState modeState) {
        super(context, modeState);
        this.values = new ArrayList();
    }

    protected final String getDataBody() {
        StringBuilder builder = new StringBuilder();
        // COLS gives the cell count. Each cell follows as SIZE:length, the text and two line ends,
        // and COLS:0 closes the body.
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

    public final void setGroup(ContactGroup group) {
        values = new ArrayList();
        values.add(group.id);
        values.add(group.label);
        values.add(group.timestamp);
        values.add(Integer.toString(group.deleted));
        // The fifth cell is always "1". Every value must be a non-null String, since each one is
        // cast and measured.
        values.add("1");
        send();
    }

    protected final String getOperation() {
        return "q=setgroups;";
    }
}
