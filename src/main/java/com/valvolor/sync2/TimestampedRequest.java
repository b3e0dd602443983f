/*
 * Adds an optional timestamp clause to the query. With timestamp 42, "q=getgroups;" becomes
 * "q=getgroups;timestamp='42';", and with no timestamp the operation is sent alone.
 */
package com.valvolor.sync2;

import android.content.Context;

import com.valvolor.data.model.ModeState;

public abstract class TimestampedRequest extends SyncRequest {
    private String timestamp;

    public TimestampedRequest(Context context, ModeState modeState) {
    }

    public final void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    protected final String getQuery() {
        String query = getOperation();
        if (timestamp != null)
            query = query + "timestamp='" + this.timestamp + "';";
        return query;
    }
}
