package com.valvolor.session;

import android.content.Context;

public final class JsonRequester
{
    private com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
    
    private Context context;

    // loopj holds a handler only weakly while its reply waits for the main thread; this keeps the last one.
    private JsonResponseHandler handler;
    
    public JsonRequester(Context ctx)
    {
        context = ctx;
    }
    
    public final void fetch(String url, JsonCallback callback)
    {
        client.get(context, url, handler = new JsonResponseHandler(this, callback));
    }
}
