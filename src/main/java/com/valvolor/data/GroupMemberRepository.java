package com.valvolor.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.valvolor.data.model.GroupSelection;

import java.util.ArrayList;

/**
 * Repository class for group member.
 */
public final class GroupMemberRepository extends BaseRepository {

    /**
     * Creates a new group member repository.
     *
     * @param context context of an android app.
     */
    public GroupMemberRepository(Context context) {
        super(context);
    }

    /**
     * Gets the group memberships of a specific user.
     * @param userId user id.
     * @return list of group memberships.
     */
    public final ArrayList getGroupMembers(int userId) {
        ArrayList groupSelections = new ArrayList();
        String[] columns = {"user_id", "groups_id", "timestamp"};
        // Memberships with deleted = 1 are skipped. userId is an int, so it is concatenated
        // straight into the clause.
        String where = "deleted" + "!=1 AND user_id=" + userId;
        SQLiteDatabase db = DatabaseHelper.getInstance().getWritableDatabase();
        Cursor c = db.query("groups_users", columns, where, null, null, null, "user_id");
        while (c.moveToNext()) {
            GroupSelection nextGroupMember = new GroupSelection();
            nextGroupMember.userId = c.getInt(0);
            nextGroupMember.groupId = c.getString(1);
            groupSelections.add(nextGroupMember);
        }
        c.close();
        return groupSelections;
    }

    /**
     * Saves the group member to the records.
     * @param selection group selection.
     * @return row id.
     */
    public final long saveGroupMember(GroupSelection selection) {
        long rowId = 0L;
        SQLiteDatabase database = DatabaseHelper.getInstance().getWritableDatabase();
        database.beginTransaction();
        ContentValues values = new ContentValues();
        values.put("user_id", Integer.valueOf(selection.userId));
        values.put("groups_id", selection.groupId);
        // Local saves always store the timestamp as "0".
        values.put("timestamp", "0");
        // A deleted flag of 1 hides the membership from getGroupMembers.
        values.put("deleted", Integer.valueOf(selection.deleted));
        try {
            // replace overwrites a row with a conflicting key. On failure 0 is returned instead of
            // a row id, unlike the -1 in GroupRepository.
            rowId = database.replaceOrThrow("groups_users", null, values);
        } catch (SQLException sQLException) {
            rowId = 0L;
        }
        database.setTransactionSuccessful();
        database.endTransaction();
        return rowId;
    }
}
