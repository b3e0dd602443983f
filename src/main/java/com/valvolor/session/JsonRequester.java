package com.valvolor.session;

import android.content.Context;

public final class JsonRequester
{
    private com.a.a.a.a client = new com.a.a.a.a();
    
    private Context context;
    
    public JsonRequester(Context ctx)
    {
        context = ctx;
    }
    
    public final void fetch(String url, JsonCallback callback)
    {
        client.a(context, url, new JsonResponseHandler(this, callback));
    }
}
