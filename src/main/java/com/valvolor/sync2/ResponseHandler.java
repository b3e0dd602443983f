/*
 * Parses a sync server reply for one SyncRequest and reports the outcome to that request's
 * listener. onSuccess walks the bytes line by line, records ROWS and COLUMNS, and copies each
 * SIZE-prefixed cell. It then stores a QueryResult on the request. A SUCCESS line whose value is
 * not 1 stops parsing with a failure callback instead. HTTP failures also reach onSyncFailure
 * before the base handler runs.
 */
package com.valvolor.sync2;

import org.apache.http.Header;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

final class ResponseHandler
  extends com.loopj.android.http.BinaryHttpResponseHandler
{
  private SyncRequest request;
  
  ResponseHandler(SyncRequest syncRequest, String[] allowedTypes)
  {
    super(allowedTypes);
    this.request = syncRequest;
  }
  
  // Parses the "KEY:value\r" response lines; each SIZE line is followed by a raw cell value
  @Override
  public final void onSuccess(byte[] response)
  {
    int rowCount = 0;
    int colCount = 0;
    int arrayLength = response.length;
    ArrayList cells = new ArrayList();
    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
    
    // Parsing starts at byte 20, so the bytes before it are never read.
    for (int count = 20; count < arrayLength; count++) {
      if (response[count] == 13)
      {
        String str = byteArrayOutputStream.toString();
        String[] parts = str.split(":");
        if (parts[0].equals("SUCCESS")) {
          // Any value but 1 is the server refusing the request.
          if (Integer.parseInt(parts[1]) != 1) {
            if (request.listener != null) {
              request.listener.onSyncFailure(request);
            }
            return;
          }
        } else {
          if (parts[0].equals("ROWS"))
          {
            rowCount = Integer.parseInt(parts[1]);
          }
          else if (parts[0].equals("COLUMNS"))
          {
            colCount = Integer.parseInt(parts[1]);
          }
          else if (parts[0].equals("SIZE"))
          {
            int size = Integer.parseInt(parts[1]);
            // A negative size, or one longer than the bytes after this line end, stops parsing.
            // With 50 bytes and the line end at 40, at most 9 fit.
            if ((size < 0) || (size > arrayLength - count - 1)) {
              break;
            }
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            data.write(response, count + 1, size);
            cells.add(data.toByteArray());
            // Skips the cell and the two line ends after it. For SIZE:3 ending at 40, the data is
            // 41..43, count becomes 45, and the loop resumes at 46.
            count = count + 2 + size;
          }
        }
        // Lines with unknown keys are ignored, and the line buffer is cleared after every line.
        byteArrayOutputStream.reset();
      }
      else
      {
        byteArrayOutputStream.write(response[count]);
      }
    }
    // A result is built and success is reported, even if parsing stopped early.
    request.result = new QueryResult(request);
    request.result.columnCount = colCount;
    request.result.rowCount = rowCount;
    request.result.cells = cells;
    if (request.listener != null) {
      request.listener.onSyncSuccess(request);
    }
  }
  
  @Override
  public final void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable e)
  {
    if (request.listener != null)
    {
      request.listener.onSyncFailure(request);
    }
    super.onFailure(statusCode, headers, bytes, e);
  }
}
