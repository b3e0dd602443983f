package com.valvolor.session;

import com.a.a.a.i;

import org.json.JSONObject;

final class JsonResponseHandler extends i
{    
    private JsonCallback callback;
    
    JsonResponseHandler(JsonRequester requester, JsonCallback cb)
    {
        super();
        callback = cb;
    }

    @Override
    public final void a(JSONObject response)
    {
        callback.onSuccess(response);
    }
    
    @Override
    public final void a(Throwable error)
    {
        callback.onError();
    }
    
    @Override
    public final void b(Throwable error)
    {
        callback.onError();
    }
}
