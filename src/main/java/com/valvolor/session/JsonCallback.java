/*
 * Base for receivers of a JSON request's outcome; both hooks do nothing unless overridden.
 */
package com.valvolor.session;

import org.json.JSONObject;

public abstract class JsonCallback 
{
    public void onSuccess(JSONObject response) { }
    
    public void onError() { }
}
