/*
 * Base for upload requests: the bytes are the header with UP:1 followed by the subclass's
 * getDataBody text, encoded in the platform default charset.
 */
package com.valvolor.sync2;

import android.content.Context;

import com.valvolor.data.model.ModeState;

public abstract class PostRequest extends SyncRequest
{
  public PostRequest(Context context, ModeState modeState) {}
  
  protected final byte[] buildRequestBytes()
  {
    return (buildHeader(true).append(getDataBody()).toString()).getBytes();
  }
  
  protected abstract String getDataBody();
  
  public final Object getResult()
  {
    return result;
  }
}
