/*
 * Sends the query "q=getservicestype2;", with a timestamp clause when one is set; getResult is
 * null until a successful reply.
 */
package com.valvolor.sync2;

import android.content.Context;

import com.valvolor.data.model.ModeState;

public final class GetServicesType2Request extends TimestampedRequest {
    public GetServicesType2Request(Context context, ModeState modeState) {
        super(context, modeState);
    }

    public final Object getResult() {
        return result;
    }

    protected final String getOperation() {
        return "q=getservicestype2;";
    }
}
