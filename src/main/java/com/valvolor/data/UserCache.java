/*
 * Keeps user entries in memory by user id and attaches a type icon to each entry on lookup.
 * putUser stores or replaces an entry. getUser returns the entry with its avatar set from a
 * per-type icon cache, which is filled on first use from the users_type table and scaled by screen
 * density. countInChannel counts stored entries flagged mInChannel. Both maps are plain HashMaps
 * with no locking.
 */
package com.valvolor.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.valvolor.data.model.UserInfoEntry;

import java.util.HashMap;
import java.util.Iterator;

public final class UserCache extends BaseRepository {
	
	/**
	 * Scales by display density and rounds; for example 24 at density 1.5 gives 36. getUser
	 * applies it to the pixel sizes of the stored icon.
	 */
	private int dpToPx(int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }
	
	/**
	 * Keyed by mUserId; countInChannel casts its keys back to Integer.
	 */
	private HashMap users = new HashMap();
	/**
	 * Scaled icons keyed by user type, shared by every user of that type.
	 */
	private HashMap iconCache = new HashMap();

	public UserCache(Context context){
		super(context);
	}
	
	/**
	 * Returns null for an unknown id. When users_type has no row for the type, avatar becomes null
	 * and nothing is cached, so the next call queries again.
	 */
	public final UserInfoEntry getUser(int id) {
		UserInfoEntry entry = (UserInfoEntry) users.get(id);
		if (entry != null) {
			int userType = entry.mUserType;
			Bitmap b = (Bitmap) iconCache.get(userType);
			if (b == null) {
				String[] columns = new String[] { "icon" };
				String selection = "id=" + userType;
				SQLiteDatabase db = DatabaseHelper.getInstance().getWritableDatabase();
				Cursor c = db.query("users_type", columns, selection,
						null, null, null, null);
				while (c.moveToNext()) {
					Bitmap bm = BitmapFactory.decodeByteArray(c.getBlob(0), 0,
							c.getBlob(0).length);
					b = Bitmap.createScaledBitmap(bm, dpToPx(bm.getWidth()), dpToPx(bm.getHeight()), false);
					iconCache.put(userType, b);
				}
				c.close();
			}
			entry.avatar = b;
		}
		return entry;
	}
	public final int countInChannel() {
		int n = 0;
		Iterator it = users.keySet().iterator();
		while (it.hasNext()) {
			int id = (Integer) it.next();
			UserInfoEntry entry = (UserInfoEntry) users.get(id);
			if ((entry != null) && entry.mInChannel) {
				n++;
			}
		}
		return n;
	}

	/**
	 * A new entry whose user type differs from the stored one gets visible set to true; otherwise
	 * visible keeps whatever the new entry holds.
	 */
	public final void putUser(UserInfoEntry user) {
		UserInfoEntry old = (UserInfoEntry) this.users.get(user.mUserId);
		if(old !=null){
			if(user.mUserType != old.mUserType)user.visible =true;
		}
		this.users.put(user.mUserId, user);
	}



}
