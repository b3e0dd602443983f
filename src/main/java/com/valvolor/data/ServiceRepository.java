/*
 * Reads service types and services from the DatabaseHelper database and turns rows into AlertItem
 * and RoutePoint objects. getServiceTypes builds the type list for one route type with decoded
 * icons. getServicesByTypeAndRoute lists the live services of one type on one route, and
 * getService loads one service by id. Every read is by column position, so each read order must
 * match its column list or the table layout.
 */
package com.valvolor.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;

import com.valvolor.data.model.AlertItem;

import java.util.ArrayList;

public final class ServiceRepository extends BaseRepository {
	/**
	 * Holds the last list built by getServiceTypes; that same list object is handed to the caller.
	 */
	private ArrayList serviceTypes;

	public ServiceRepository(Context context) {
		super(context);
	}

	public final ArrayList getServiceTypes(int routeType) {
		// The cached list is cleared on every call, so it is always reloaded.
		this.serviceTypes = null;
		if (this.serviceTypes == null) {
			this.serviceTypes = new ArrayList();
			SQLiteDatabase db = DatabaseHelper.getInstance()
					.getWritableDatabase();
			// Types come back in order_list order and only for the given route type, skipping
			// deleted rows.
			String sql = "SELECT id, name, icon FROM services_type WHERE (deleted = 0) "
					+ " AND route_type = "
					+ routeType
					+ " ORDER BY order_list";

			Cursor c = db.rawQuery(sql, null);
			while (c.moveToNext()) {
				AlertItem item = new AlertItem();

				item.id = c.getInt(0);
				item.title = c.getString(1);
				// decodeByteArray returns null when the bytes are not a decodable image, and
				// item.icon is then null.
				item.icon = BitmapFactory.decodeByteArray(
						c.getBlob(2), 0, c.getBlob(2).length);
				this.serviceTypes.add(item);
			}
			c.close();
		}

		return this.serviceTypes;
	}

	/**
	 * Returns an empty list when nothing matches. There is no ORDER BY, so rows come in whatever
	 * order SQLite returns them.
	 */
	public final ArrayList getServicesByTypeAndRoute(int serviceTypeID,
			int routeID) {
		ArrayList services = new ArrayList();
		SQLiteDatabase db = DatabaseHelper.getInstance().getWritableDatabase();

		String[] columns = { "id", "latitude", "longitude", "qmark", "name",
				"description", "review" ,"count"};
		Cursor cursor = db.query("services", columns, "services_types_id="
				+ serviceTypeID + " AND routes_id=" + routeID
				+ " AND deleted=0 ", null, null, null, null);

		while (cursor.moveToNext()) {
			RoutePoint routePoint = new RoutePoint(this);

			// Indexes 0 to 7 follow the columns array above, so reordering that array means
			// changing these reads to match.
			routePoint.id = cursor.getInt(0);
			routePoint.latitude = cursor.getFloat(1);
			routePoint.longitude = cursor.getFloat(2);
			routePoint.qmark = cursor.getInt(3);
			routePoint.name = cursor.getString(4);
			routePoint.description = cursor.getString(5);
			routePoint.review = cursor.getString(6);
			routePoint.count = cursor.getInt(7);

			services.add(routePoint);
		}
		cursor.close();
		return services;
	}

	/**
	 * SELECT * is read by position, so this depends on the table's column order: 0 id, 1 latitude,
	 * 2 longitude, 3 name, 4 description, 16 qmark, 20 ownerId, 21 ownerVisibleVox, 22 review,
	 * 23 count. An empty RoutePoint comes back when no row matches.
	 */
	public final RoutePoint getService(int serviceID) {
		SQLiteDatabase db = DatabaseHelper.getInstance().getWritableDatabase();
		String sql = "SELECT * FROM services WHERE (id = " + serviceID + ")";

		Cursor c = db.rawQuery(sql, null);
		RoutePoint result = new RoutePoint(this);
		while (c.moveToNext()) {
			result.id = c.getInt(0);
			result.latitude = c.getFloat(1);
			result.longitude = c.getFloat(2);
			result.name = c.getString(3);
			result.description = c.getString(4);
			c.getInt(5);
			c.getInt(6);
			c.getString(7);
			c.getString(8);
			c.getInt(9);
			c.getString(10);
			c.getString(11);
			c.getString(12);
			c.getString(13);
			c.getString(14);
			c.getString(15);
			result.qmark = c.getInt(16);
			c.getString(17);
			c.getString(18);
			c.getString(19);
			result.ownerId = c.getInt(20);
			result.ownerVisibleVox = c.getInt(21);
			result.review = c.getString(22);
			result.count = c.getInt(23);
		}
		c.close();
		return result;
	}
}
