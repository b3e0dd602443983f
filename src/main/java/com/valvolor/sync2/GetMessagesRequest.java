/*
 * Sends "q=getmessages;" with the current profile's user id plus any timestamp clause;
 * MainApp.getProfile() must be non-null when the query is built.
 */
package com.valvolor.sync2;

import android.content.Context;

import com.valvolor.data.model.ModeState;
import com.valvolor.mobilteam.MainApp;

public final class GetMessagesRequest extends TimestampedRequest {
    public GetMessagesRequest(Context context, ModeState modeState) {
        super(context, modeState);
    }

    public final Object getResult() {
        return result;
    }

    protected final String getOperation() {
        return "q=getmessages;userid=" + MainApp.getProfile().userId + ";";
    }
}
