/*
 * Syncs routes with GetRoutesRequest while TableSync stores the rows. SyncManager runs it sixth,
 * between translations and alerts.
 */
package com.valvolor.sync;

import android.content.Context;

import com.valvolor.data.model.ModeState;
import com.valvolor.db.schema.RoutesTable;
import com.valvolor.db.schema.Table;
import com.valvolor.sync2.GetRoutesRequest;
import com.valvolor.sync2.TimestampedRequest;

public final class RoutesSync extends TableSync {

	private RoutesTable table = new RoutesTable();

	public RoutesSync(Context context, ModeState config) {

		super(context, config);
	}

	@Override
	public String getDisplayName() {

		return "Routes";
	}

	@Override
	protected TimestampedRequest createSyncAction() {

		return new GetRoutesRequest(this.context, this.config);
	}

	@Override
	public Table getTable() {

		return table;
	}

	@Override
	protected String getTimestampColumn() {

		// Its maximum, from SELECT MAX(datetime) FROM routes, is set as the request's timestamp.
		return "datetime";
	}
	@Override
	public String getTableName() {

		// A literal table name, used instead of the schema's.
		return "routes";
	}
}
