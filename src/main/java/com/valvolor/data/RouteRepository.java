/*
 * Reads routes from the database that DatabaseHelper holds. getRoutesByType lists the live routes
 * of one type as NamedItem id and name pairs. getRoute fills a Route from a single row. Each
 * method opens a cursor, copies its rows and closes it before returning.
 */
package com.valvolor.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valvolor.data.model.NamedItem;

import java.util.ArrayList;

public final class RouteRepository extends BaseRepository {

	public RouteRepository(Context context) {
		super(context);
	}

	/**
	 * Skips deleted rows and ids of 0 or below, and sorts by name. Returns an empty list when
	 * nothing matches; every element is a NamedItem.
	 */
	public final ArrayList getRoutesByType(int routeType) {
		ArrayList result = new ArrayList();
		SQLiteDatabase db = DatabaseHelper.getInstance().getWritableDatabase();
		String sql = "SELECT id, name FROM routes WHERE (deleted = 0) "
				+ " AND route_type = " + routeType
				+ " "
				+ " AND id >0 ORDER BY  name ";

		Cursor c = db.rawQuery(sql, null);
		while (c.moveToNext()) {
			NamedItem n = new NamedItem();
			n.id = c.getInt(0);
			n.name = c.getString(1);
			result.add(n);
		}
		c.close();
		return result;
	}

	/**
	 * Returns a Route with default fields (id 0, name null) when no row has this id; if several
	 * rows matched, the last one read would win.
	 */
	public final Route getRoute(int id) {
		Route route = new Route(this);
		SQLiteDatabase db = DatabaseHelper.getInstance().getWritableDatabase();
		String sql = "SELECT id, name, route_type, private_channel, national_channel, json FROM routes WHERE id="
				+ id;
		Cursor c = db.rawQuery(sql, null);
		while (c.moveToNext()) {
			route.id = c.getInt(0);
			route.name = c.getString(1);
			route.routeType = c.getInt(2);
			route.privateChannel = c.getInt(3);
			c.getInt(4);
			route.json = c.getString(5);
		}
		c.close();
		return route;
	}
}
