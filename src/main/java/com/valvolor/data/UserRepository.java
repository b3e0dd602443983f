/*
 * Reads and writes users and group memberships in the DatabaseHelper database. Reads skip rows
 * flagged deleted and build RichItem objects, each with a phone company icon that
 * getPhoneCompanyIcon loads per row. saveUser and the membership methods write through
 * replaceOrThrow inside a transaction, so on a key conflict the row is overwritten. Leaving a
 * group sets deleted = 1, while deleteUser removes the users row outright. Write methods catch
 * SQLException, so callers see no failure.
 */
package com.valvolor.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.valvolor.data.model.RichItem;

import java.util.ArrayList;

public final class UserRepository extends BaseRepository {
	
	public UserRepository(Context context) {
		super(context);
	}
	
	/**
	 * Members of a group, skipping deleted memberships and deleted users, ordered by nickname.
	 * readOnly is true only when readonly is exactly 1. groupId is bound as a query argument.
	 */
	public final ArrayList getGroupUsers(String groupId) {
		ArrayList result = new ArrayList();
		SQLiteDatabase db = DatabaseHelper.getInstance().getWritableDatabase();
		String sql = "SELECT users.id, users.nickname,users.phone_company_id , users.readonly "
				+ " FROM users INNER JOIN groups_users ON users.id = groups_users.user_id "
				+ " WHERE groups_users.groups_id=? AND groups_users.deleted!=1 and  users.deleted!=1 ORDER BY  users.nickname ";
		Cursor c = db.rawQuery(sql, new String[] { groupId });
		while (c.moveToNext()) {
			RichItem n = new RichItem();
			n.userId = c.getInt(0);
			n.title = c.getString(1);
			// Runs one extra query per member to fetch the company icon; n.image is null when the
			// company has no row.
			n.image = getPhoneCompanyIcon(c.getInt(2));
			n.readOnly = c.getInt(3) == 1;
			result.add(n);
			new StringBuilder().append("Contatto: ").append(n.userId).append(" ")
					.append(n.title);
		}
		c.close();
		return result;
	}

	/**
	 * Returns null when no live user has this id. If several rows matched, the last one in
	 * nickname order would win. description receives users_phone_hash.
	 */
	public final RichItem getUser(int userId) {
		String[] columns = { "id", "nickname", "phone_company_id",
				"users_phone_hash" };
		SQLiteDatabase db = DatabaseHelper.getInstance().getWritableDatabase();
		String selection = "deleted !=1 AND id = " + userId;
		Cursor c = db
				.query("users", columns, selection, null, null, null, "nickname");
		RichItem n = null;
		while (c.moveToNext()) {
			n = new RichItem();
			n.userId = c.getInt(0);
			n.title = c.getString(1);
			n.image = getPhoneCompanyIcon(c.getInt(2));
			n.description = c.getString(3);
		}
		c.close();
		return n;
	}

	/**
	 * Decodes the icon blob of one phone company. Returns null when no row matches; if several
	 * match, the last one read wins.
	 */
	private Bitmap getPhoneCompanyIcon(int companyId) {
		Bitmap result = null;
		String[] columns = { "icon" };
		SQLiteDatabase db = DatabaseHelper.getInstance().getWritableDatabase();
		String selection = "id=" + companyId;
		Cursor c = db.query("phone_companies", columns, selection, null,
				null, null, null);
		while (c.moveToNext()) {
			result = BitmapFactory.decodeByteArray(c.getBlob(0), 0,
					c.getBlob(0).length);
		}
		c.close();
		return result;
	}

	/** UPDATE TABLE USERS* */
	public final void saveUser(RichItem user) {
		// Replace inserts the row or, on a key conflict, overwrites it, always as not deleted and
		// not readonly. Mapping: userId to id, phoneCompanyId to phone_company_id, description to
		// users_phone_hash. An SQLException is caught and the transaction still commits, so the
		// caller gets no error.
		SQLiteDatabase db = DatabaseHelper.getInstance().getWritableDatabase();
		db.beginTransaction();

		ContentValues cv = new ContentValues();
		cv.put("id", Integer.valueOf(user.userId));
		cv.put("nickname", user.title);
		cv.put("user_type", Integer.valueOf(user.userType));
		cv.put("deleted", Integer.valueOf(0));
		cv.put("phone_company_id", Integer.valueOf(user.phoneCompanyId));
		cv.put("users_phone_hash", user.description);
		cv.put("readonly", Integer.valueOf(0));
		try {
			db.replaceOrThrow("users", null, cv);
		} catch (SQLException e) {
		}
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	/** DELETE USER* */
	public final void deleteUser(int userId) {
		// Removes the users row itself rather than setting the deleted flag; groups_users rows for
		// this id are left untouched.
		SQLiteDatabase db = DatabaseHelper.getInstance().getWritableDatabase();
		int rowsAffected = db.delete("users", "id=" + userId, null);
		new StringBuilder().append("users-id-").append(userId)
				.append("righe rimosse:").append(rowsAffected);
	}

	/**
	 * Writes a live membership row with a fresh timestamp. A conflicting row is replaced, so
	 * calling this after removeUserFromGroup makes the member live again.
	 */
	public final void addUserToGroup(int userId, String groupId) {
		SQLiteDatabase db = DatabaseHelper.getInstance().getWritableDatabase();
		db.beginTransaction();

		ContentValues cv = new ContentValues();
		cv.put("user_id", Integer.valueOf(userId));
		cv.put("groups_id", groupId);
		cv.put("timestamp", DataManager.currentTimestamp());
		cv.put("deleted", Integer.valueOf(0));
		try {
			db.replaceOrThrow("groups_users", null, cv);
		} catch (SQLException e) {
		}
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	/**
	 * Soft-deletes by replacing the membership with deleted = 1, so getGroupUsers stops listing
	 * it. Returns the row id from replaceOrThrow, or 0 when it throws.
	 */
	public final long removeUserFromGroup(int userId, String groupId) {
		long result = 0L;
		SQLiteDatabase db = DatabaseHelper.getInstance().getWritableDatabase();
		db.beginTransaction();

		ContentValues cv = new ContentValues();
		cv.put("user_id", Integer.valueOf(userId));
		cv.put("groups_id", groupId);
		cv.put("timestamp", DataManager.currentTimestamp());
		cv.put("deleted", Integer.valueOf(1));
		try {
			result = db.replaceOrThrow("groups_users", null, cv);
		} catch (SQLException e) {
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		return result;
	}

	/**
	 * Returns the id of the first live user with this hash in nickname order, or 0 when none
	 * match. String.valueOf turns a null hash into the text "null".
	 */
	public final int getUserIdByPhoneHash(String hash) {
		int result = 0;
		String[] columns = { "id", "users_phone_hash" };
		SQLiteDatabase db = DatabaseHelper.getInstance().getWritableDatabase();
		String selection = "users_phone_hash == ? AND deleted !=1";
		Cursor c = db
				.query("users", columns, selection, new String[] { String.valueOf(hash) }, null, null, "nickname");
		if (c.moveToNext()) {
			result = c.getInt(0);
		}
		c.close();
		return result;
	}
}
