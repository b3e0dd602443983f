package com.valvolor.session;

import android.content.Context;

public final class JsonRequester
{
    private com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient();
    
    private Context context;
    
    public JsonRequester(Context ctx)
    {
        context = ctx;
    }
    
    public final void fetch(String url, JsonCallback callback)
    {
        client.get(context, url, new JsonResponseHandler(this, callback));
    }
}
