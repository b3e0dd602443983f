/*
 * Holds a reply's cells as raw bytes in row-major order. getCell decodes one cell as UTF-8 and
 * returns null for an out-of-range position or missing cells.
 */
package com.valvolor.sync2;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public final class QueryResult
{
  public int columnCount;
  public ArrayList cells;
  public int rowCount;
  
  public QueryResult(SyncRequest request) {}
  
  public final String getCell(int rowNum, int colNum)
  {
    String s;
    if ((rowNum >= 0) && (colNum >= 0) && (rowNum < rowCount) && (colNum < columnCount)
        && (cells != null) && ((long) colNum + (long) rowNum * columnCount < cells.size()))
    {
      // With 3 columns, row 2 column 1 is index 7; the long arithmetic in the test above keeps
      // this int from overflowing.
      int index = colNum + rowNum * columnCount;
      try
      {
        s = new String((byte[])cells.get(index), "UTF-8");
      }
      catch (UnsupportedEncodingException e)
      {
        e.printStackTrace();
        s = null;
      }
    }
    else
    {
      s = null;
    }
    return s;
  }
}
