/*
 * Reads alert types and alerts for a route from the shared SQLite database and writes an alert's
 * muted flag. getAlerts looks up each row's type through getAlertType for its icon and label,
 * keeps only unexpired alerts and sorts them nearest first with AlertDistanceComparator. All
 * methods go through the DatabaseHelper singleton.
 */
package com.valvolor.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;

import com.valvolor.data.model.AlertItem;
import com.valvolor.data.model.LocalEntry;
import com.valvolor.mobilteam.MainApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

/**
 * Repository class for alert.
 */
public final class AlertRepository extends BaseRepository {

    private ArrayList cachedAlertTypes;
    /**
     * Level of the current profile, refreshed on each getAlertTypes call and used as the upper
     * bound on type level.
     */
    private int userLevel;

    /**
     * Creates a new alert repository.
     *
     * @param context the context of an android app.
     */
    public AlertRepository(Context context) {
        super(context);
    }

    public final ArrayList getAlertTypes(int routeType) {
        AlertItem type;
        userLevel = MainApp.getProfile().level;
        // Clearing the field before the check means the list is rebuilt from the table on every
        // call, so a change in profile level or route type is always seen.
        cachedAlertTypes = null;
        if (cachedAlertTypes == null) {
            cachedAlertTypes = new ArrayList();
            SQLiteDatabase db = DatabaseHelper.getInstance().getWritableDatabase();
            // Only non-deleted types of the given route type with a level at most the user's are
            // returned, in order_list order; a user at level 2 sees types of level 2 or lower.
            Cursor c = db.rawQuery("SELECT identifier, name, icon FROM alerts_types WHERE (" + "deleted" + " = 0) "  +
                    " AND route_type = " + routeType + " AND level <= " + userLevel + " ORDER BY order_list", null);
            while (c.moveToNext()) {
                type = new AlertItem();
                type.id = c.getInt(0);
                type.title = c.getString(1);
                byte[] icon = c.getBlob(2);
                type.icon = BitmapFactory.decodeByteArray(c.getBlob(2), 0, icon.length);
                cachedAlertTypes.add(type);
            }
            c.close();
        }
        return cachedAlertTypes;
    }

    /**
     * Returns a new AlertItem with default fields when no live type has this id; with several
     * matching rows the last row's values remain.
     */
    private AlertItem getAlertType(int id) {
        SQLiteDatabase db = DatabaseHelper.getInstance().getWritableDatabase();
        Cursor c = db.rawQuery("SELECT identifier, name, icon FROM alerts_types WHERE (" + "deleted" + " = 0) "  +
                " AND identifier = " + id, null);
        AlertItem type = new AlertItem();
        while (c.moveToNext()) {
            type.id = c.getInt(0);
            type.title = c.getString(1);
            byte[] icon = c.getBlob(2);
            type.icon = BitmapFactory.decodeByteArray(c.getBlob(2), 0, icon.length);
        }
        c.close();
        return type;
    }

    /**
     * Reads the level of a non-deleted alert type, or 0 when the id matches none.
     */
    public final int getAlertLevel(int id) {
        SQLiteDatabase db = DatabaseHelper.getInstance().getWritableDatabase();
        Cursor c = db.rawQuery("SELECT level, name FROM alerts_types WHERE (" + "deleted" + " = 0) "  +
                " AND identifier = " + id, null);
        int level = 0;
        while (c.moveToNext()) {
            level = c.getInt(0);
        }
        c.close();
        return level;
    }

    public final ArrayList getAlerts(int filter) {
        LocalEntry entry;
        ArrayList alertItems = new ArrayList();

        // Column positions matter: the cursor reads created at index 8, expire at 9, users_id at
        // 10 and muted at 11.
        String query = "SELECT id, latitude, longitude, routes_id, alerts_types_id, timestamp_server," +
                "muted timestamp_client, deleted, created, expire, users_id, muted " +
                "FROM alerts  WHERE (" + "deleted" + " =0) "  + " AND routes_id=" + filter;
        SQLiteDatabase db = DatabaseHelper.getInstance().getWritableDatabase();
        Cursor c = db.rawQuery(query, null);
        Date today;
        today = new Date();
        while (c.moveToNext()) {
            entry = new LocalEntry();
            entry.key = c.getString(0);
            entry.latitude = c.getFloat(1);
            entry.longitude = c.getFloat(2);
            entry.typeId = c.getInt(4);
            // Stored times are in seconds and are scaled to milliseconds for Date; a stored 90
            // becomes 90000 ms.
            entry.created =  new Date(c.getLong(8) * 1000);
            entry.expires =  new Date(c.getLong(9) * 1000);
            entry.userId = c.getInt(10);
            // The muted flag is read from the muted column. Only the value 1 counts as set.
            entry.muted = c.getInt(11) == 1;
            AlertItem aTemp = getAlertType(entry.typeId);
            entry.icon = aTemp.icon;
            entry.label = aTemp.title;
            // An alert whose expiry equals the current instant is dropped, since after() is
            // strict.
            if (entry.expires.after(today)) {
                alertItems.add(entry);
            }
        }
        c.close();
        // Sorting happens after filtering, ascending by distanceKm(), so the closest alert comes
        // first; the comparator does not keep the repository it is given.
        Collections.sort(alertItems, new AlertDistanceComparator(this));
        return alertItems;
    }

    /**
     * Stores the muted flag of an alert.
     *
     * @param entry the alert whose muted flag is saved.
     */
    public final void updateMuted(LocalEntry entry) {
        // Writes muted as 1 or 0 for the row whose id equals entry.key.
        String query = "UPDATE alerts SET muted =" + (entry.muted ? "1" : "0") + " WHERE id = ?";
        SQLiteDatabase db = DatabaseHelper.getInstance().getWritableDatabase();
        db.execSQL(query, new Object[] {entry.key});
    }

}
