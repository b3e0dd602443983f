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
        // The query, which carries the credentials and the device id, goes in the POST body, out of the URL.
        int queryStart = url.indexOf('?');
        client.post(context, url.substring(0, queryStart), new org.apache.http.entity.StringEntity(url.substring(queryStart + 1), "UTF-8"),
                "application/x-www-form-urlencoded", handler = new JsonResponseHandler(this, callback));
    }
}
