/*
 * Sends the query "q=getlocalizer;", with a timestamp clause when one is set; getResult is null
 * until a successful reply.
 */
package com.valvolor.sync2;

import android.content.Context;

import com.valvolor.data.model.ModeState;

public final class GetLocalizerRequest extends TimestampedRequest {
    public GetLocalizerRequest(Context context, ModeState modeState) {
        super(context, modeState);
    }

    public final Object getResult() {
        return result;
    }

    protected final String getOperation() {
        return "q=getlocalizer;";
    }
}
