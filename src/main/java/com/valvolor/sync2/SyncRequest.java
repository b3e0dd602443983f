/*
 * Base of every sync call. Subclasses name the query through getOperation, and send builds the
 * request bytes and posts them. ResponseHandler later fills result and calls listener. Each send
 * uses a new AsyncHttpClient and replaces the held handler.
 */
package com.valvolor.sync2;

import android.content.Context;

import com.valvolor.mobilteam.MainApp;
import com.valvolor.mobilteam.call.ServerUrls;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public abstract class SyncRequest
{
  private Context context = MainApp.getInstance().getApplicationContext();
  public SyncListener listener;
  public QueryResult result;
  // loopj holds a handler only weakly while its reply waits for the main thread; this keeps it.
  private ResponseHandler handler;
  
  protected String getQuery()
  {
    return getOperation();
  }
  
  /**
   * Each header line ends in \r. For a download of "q=getgroups;" it reads VER:1, UP:0, SID,
   * QUERY:q=getgroups;, MAGIC:0 and an empty USERINFO.
   */
  protected final StringBuilder buildHeader(boolean upload)
  {
    StringBuilder header = new StringBuilder();
    header.append("VER:1");
    header.append("\r");
    if (upload == true) {
      header.append("UP:1");
    } else {
      header.append("UP:0");
    }
    header.append("\r");
    // SID is 0 when there is no profile.
    if (MainApp.getProfile() != null)
    {
      header.append("SID:" + MainApp.getProfile().sessionId);
    }
    else
    {
      header.append("SID:0");
    }
    header.append("\r");
    header.append("QUERY:" + getQuery());
    header.append("\r");
    header.append("MAGIC:0");
    header.append("\r");
    header.append("USERINFO:");
    header.append("\r");
    return header;
  }
  
  protected byte[] buildRequestBytes()
  {
    return buildHeader(false).toString().getBytes();
  }
  
  public final void send()
  {
    byte[] bytes = buildRequestBytes();
    com.loopj.android.http.AsyncHttpClient httpclient = new com.loopj.android.http.AsyncHttpClient();
    com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
    // The timeout is 35000 ms.
    httpclient.setTimeout(35000);
    InputStream fiss = new ByteArrayInputStream(bytes);
    // The bytes go as a multipart file part named dbsync with the file name dbsync.zip.
    params.put("dbsync", fiss, "dbsync.zip");
    // These are the content types the binary handler accepts; replies of any other type go to
    // onFailure.
    String[] types = { "application/octet-stream", "image/png", "text/xml", "text/plain; charset=utf-8", "text/plain;", "multipart/form-data" };
    String url = ServerUrls.getChatUrl();
    httpclient.post(this.context, url, params, handler = new ResponseHandler(this, types));
  }
  
  protected abstract String getOperation();
  
  public abstract Object getResult();
}
