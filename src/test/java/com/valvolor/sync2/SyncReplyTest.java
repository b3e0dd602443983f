/*
 * Tests how ResponseHandler.onSuccess parses a sync reply into the request's result. reply()
 * writes the reply layout, and each test feeds one to a fresh request. The tests check stored rows
 * and translations, a reply cut short, a refused reply that reaches the listener as a failure, and
 * an empty float cell stored as a database null.
 */
package com.valvolor.sync2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.valvolor.data.DatabaseHelper;
import com.valvolor.mobilteam.MainApp;
import com.valvolor.sync.AlertsSync;
import com.valvolor.sync.TranslationsSync;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SyncReplyTest {

    /** A reply in the server's layout: 20 bytes of preamble, then ROWS, COLUMNS and SIZE cells. */
    static byte[] reply(int columns, String... cells) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // This preamble line is 19 characters plus the carriage return, 20 bytes in all, which the
        // refused-reply test strips by that count.
        out.writeBytes("MOBILTEAM-DBSYNC-V1\r".getBytes(StandardCharsets.UTF_8));
        // Integer division gives the row count, so 8 cells in 4 columns write ROWS:2, and any
        // leftover cells are still written after that count.
        out.writeBytes(("ROWS:" + cells.length / columns + "\rCOLUMNS:" + columns + "\r").getBytes(StandardCharsets.UTF_8));
        for (String cell : cells) {
            byte[] bytes = cell.getBytes(StandardCharsets.UTF_8);
            // SIZE counts UTF-8 bytes, not lines, so a cell may hold a carriage return, as "Map:
            // a\rb" (8 bytes) does, without ending early.
            out.writeBytes(("SIZE:" + bytes.length + "\r").getBytes(StandardCharsets.UTF_8));
            out.writeBytes(bytes);
            out.writeBytes("\r\r".getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    @Test
    public void replyRowsAreStoredByColumnPositionAndTranslated() {
        GetLocalizerRequest request = new GetLocalizerRequest(RuntimeEnvironment.getApplication(), MainApp.getProfile());
        request.listener = new TranslationsSync(RuntimeEnvironment.getApplication(), MainApp.getProfile());
        new ResponseHandler(request, null).onSuccess(reply(4,
                "ok", "OK", "Bine", "100",
                "map", "Map: a\rb", "Harta", "101"));

        assertEquals(2, request.result.rowCount);
        // Row 1, column 1 is the second cell of the second row, and its embedded carriage return
        // must survive intact.
        assertEquals("Map: a\rb", request.result.getCell(1, 1));
        assertEquals("OK", new com.valvolor.dialog.DialogHelper().translate("ok"));
        assertEquals("Map: a\rb", new com.valvolor.dialog.DialogHelper().translate("map"));
        // A key with no stored translation comes back as the key with a leading '#'.
        assertEquals("#missing", new com.valvolor.dialog.DialogHelper().translate("missing"));
    }

    @Test
    public void cellRunningPastTheEndStopsTheParseButKeepsEarlierCells() {
        GetLocalizerRequest request = new GetLocalizerRequest(RuntimeEnvironment.getApplication(), MainApp.getProfile());
        byte[] whole = reply(2, "a", "b");
        // Dropping the last four bytes removes the second cell's "b" and its trailing returns, so
        // its declared size runs past the end.
        byte[] cut = java.util.Arrays.copyOf(whole, whole.length - 4);
        new ResponseHandler(request, null).onSuccess(cut);

        assertEquals(1, request.result.cells.size());
        assertEquals("a", request.result.getCell(0, 0));
        assertNull(request.result.getCell(0, 1));
    }

    @Test
    public void aRefusedReplyIsAFailure() {
        GetLocalizerRequest request = new GetLocalizerRequest(RuntimeEnvironment.getApplication(), MainApp.getProfile());
        String[] heard = new String[1];
        request.listener = new SyncListener() {
            public void onSyncSuccess(SyncRequest r) { heard[0] = "success"; }
            public void onSyncFailure(SyncRequest r) { heard[0] = "failure"; }
        };
        byte[] rows = reply(4, "ok", "OK", "Bine", "100");
        // SUCCESS:0 follows the preamble and goes before the ROWS line, so the rows are valid, yet
        // the listener must still hear a failure.
        new ResponseHandler(request, null).onSuccess(("MOBILTEAM-DBSYNC-V1\rSUCCESS:0\r"
                + new String(rows, 20, rows.length - 20, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8));

        assertEquals("failure", heard[0]);
    }

    @Test
    public void anEmptyFloatCellIsStoredAsNull() {
        GetAlertsRequest request = new GetAlertsRequest(RuntimeEnvironment.getApplication(), MainApp.getProfile());
        request.listener = new AlertsSync(RuntimeEnvironment.getApplication(), MainApp.getProfile());
        // The second cell is empty, and the query below expects latitude to be null while
        // longitude holds 26.1.
        new ResponseHandler(request, null).onSuccess(reply(12, "a-9", "", "26.1", "1", "1", "100", "100", "0", "100", "200", "2", "0"));

        Cursor c = DatabaseHelper.getInstance().getReadableDatabase().rawQuery("SELECT latitude, longitude FROM alerts WHERE id = ?", new String[] {"a-9"});
        assertTrue(c.moveToFirst());
        assertTrue(c.isNull(0));
        assertEquals(26.1, c.getDouble(1), 1e-5);
        c.close();
    }
}
