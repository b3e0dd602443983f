/*
 * Adapts the loopj JSON response handler to a JsonCallback. A parsed JSON object goes to
 * onSuccess, while a failure or an explicit notifyError call goes to onError without the
 * Throwable.
 */
package com.valvolor.session;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONObject;

final class JsonResponseHandler extends JsonHttpResponseHandler
{    
    private JsonCallback callback;
    
    JsonResponseHandler(JsonRequester requester, JsonCallback cb)
    {
        super();
        callback = cb;
    }

    @Override
    public final void onSuccess(JSONObject response)
    {
        callback.onSuccess(response);
    }
    
    @Override
    public final void onFailure(Throwable error)
    {
        callback.onError();
    }
    
    public final void notifyError(Throwable error)
    {
        callback.onError();
    }
}
