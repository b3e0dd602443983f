package com.valvolor.sync2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.valvolor.mobilteam.MainApp;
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
        out.writeBytes("MOBILTEAM-DBSYNC-V1\r".getBytes(StandardCharsets.UTF_8));
        out.writeBytes(("ROWS:" + cells.length / columns + "\rCOLUMNS:" + columns + "\r").getBytes(StandardCharsets.UTF_8));
        for (String cell : cells) {
            byte[] bytes = cell.getBytes(StandardCharsets.UTF_8);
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
        assertEquals("Map: a\rb", request.result.getCell(1, 1));
        assertEquals("OK", new com.valvolor.dialog.DialogHelper().translate("ok"));
        assertEquals("Map: a\rb", new com.valvolor.dialog.DialogHelper().translate("map"));
        assertEquals("#missing", new com.valvolor.dialog.DialogHelper().translate("missing"));
    }

    @Test
    public void cellRunningPastTheEndStopsTheParseButKeepsEarlierCells() {
        GetLocalizerRequest request = new GetLocalizerRequest(RuntimeEnvironment.getApplication(), MainApp.getProfile());
        byte[] whole = reply(2, "a", "b");
        byte[] cut = java.util.Arrays.copyOf(whole, whole.length - 4);
        new ResponseHandler(request, null).onSuccess(cut);

        assertEquals(1, request.result.rows.size());
        assertEquals("a", request.result.getCell(0, 0));
        assertNull(request.result.getCell(0, 1));
    }
}
