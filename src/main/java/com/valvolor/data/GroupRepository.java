package com.valvolor.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.valvolor.data.model.ContactGroup;

import java.util.ArrayList;

/**
 * Repository class for group.
 */
public final class GroupRepository extends BaseRepository {

    /**
     * Creates a new group repository
     * @param context context of an android app.
     */
    public GroupRepository(Context context) {
        super(context);
    }

    /**
     * Gets all the groups except group 1000.
     *
     * @return the list of all groups.
     */
    public final ArrayList getAllGroups() {
        ArrayList contactGroups = new ArrayList();
        String[] columns = {"id", "name", "timestamp", "group_category_id"};
        // Only rows with deleted equal to 1 are hidden. Any other value counts as live.
        String where = "deleted" + "!=1";
        SQLiteDatabase db = DatabaseHelper.getInstance().getWritableDatabase();
        Cursor c = db.query("groups", columns, where, null, null, null, "name");
        while (c.moveToNext()) {
            ContactGroup contactGroup = new ContactGroup();
            contactGroup.id = c.getString(0);
            contactGroup.label = c.getString(1);
            contactGroup.timestamp = c.getString(2);
            contactGroup.categoryId = c.getInt(3);
            // Group "1000" is left out of this list only. getGroup still returns it.
            if (!contactGroup.id.contentEquals("1000")) {
                contactGroups.add(contactGroup);
            }
        }
        c.close();
        return contactGroups;
    }

    /**
     * Gets the groups of category 1.
     *
     * @param id unused; category 1 is always queried.
     * @return the list of groups.
     */
    public final ArrayList getGroupsByCategory(int id) {
        ArrayList contactGroups = new ArrayList();
        String[] columns = {"id", "name", "timestamp", "group_category_id"};
        // The category is fixed to 1 whatever the argument.
        String where = "deleted" + "!=1 AND group_category_id=" + 1;
        SQLiteDatabase db = DatabaseHelper.getInstance().getWritableDatabase();
        Cursor c = db.query("groups", columns, where, null, null, null, "name");
        while (c.moveToNext()) {
            ContactGroup contactGroup = new ContactGroup();
            contactGroup.id = c.getString(0);
            contactGroup.label = c.getString(1);
            contactGroup.timestamp = c.getString(2);
            contactGroup.categoryId = c.getInt(3);
            contactGroups.add(contactGroup);
        }
        c.close();
        return contactGroups;
    }

    /**
     * Gets the specific group according to the group id.
     * @param groupId group id.
     * @param deleted true to include deleted groups.
     * @return contact group.
     */
    public final ContactGroup getGroup(String groupId, Boolean deleted) {
        ContactGroup object = null;
        String[] columns = {"id", "name", "timestamp", "group_category_id"};
        String where = "deleted" + "!=1 AND id=?";
        // deleted must not be null, since it is unboxed here. When it is true the deleted filter
        // is dropped, so live and deleted groups both match.
        if (deleted) {
            where = "id=?";
        }
        String[] whereArgs = {groupId};
        SQLiteDatabase db = DatabaseHelper.getInstance().getWritableDatabase();
        Cursor c = db.query("groups", columns, where, whereArgs, null, null, "name");
        // Only the first row is read. Returns null when nothing matches.
        if (c.moveToNext()) {
            object = new ContactGroup();
            object.id = c.getString(0);
            object.label = c.getString(1);
            object.timestamp = c.getString(2);
            object.categoryId = c.getInt(3);
        }
        c.close();
        return object;
    }

    /**
     * Saves the group into the records.
     * @param group contact group.
     * @return the row id, or -1 on failure.
     */
    public final long saveGroup(ContactGroup group) {
        long rowId = -1;
        SQLiteDatabase database = DatabaseHelper.getInstance().getWritableDatabase();
        database.beginTransaction();
        ContentValues values = new ContentValues();
        values.put("id", group.id);
        values.put("name", group.label);
        values.put("timestamp", group.timestamp);
        values.put("group_category_id", Integer.valueOf(group.categoryId));
        // A deleted flag of 1 hides the group from the list queries.
        values.put("deleted", Integer.valueOf(group.deleted));
        try {
            // replace inserts the row, or overwrites one with a conflicting key. On failure rowId
            // becomes -1.
            rowId = database.replaceOrThrow("groups", null, values);
        } catch (SQLException sQLException) {
            rowId = -1;
        }
        // Reached on both paths, so the transaction is always marked successful before it ends.
        database.setTransactionSuccessful();
        database.endTransaction();
        return rowId;
    }
}
