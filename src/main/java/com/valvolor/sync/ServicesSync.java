/*
 * Syncs services through GetServicesRequest. SyncManager runs it ninth, right after the services
 * types.
 */
package com.valvolor.sync;

import android.content.Context;

import com.valvolor.data.model.ModeState;
import com.valvolor.db.schema.ServicesTable;
import com.valvolor.db.schema.Table;
import com.valvolor.sync2.GetServicesRequest;
import com.valvolor.sync2.TimestampedRequest;

public final class ServicesSync extends TableSync {

	private ServicesTable table = new ServicesTable();

	public ServicesSync(Context context, ModeState config) {

		super(context, config);
	}

	@Override
	public String getDisplayName() {

		return "Services";
	}

	@Override
	protected TimestampedRequest createSyncAction() {

		return new GetServicesRequest(this.context, this.config);
	}

	@Override
	public Table getTable() {

		return table;
	}

	@Override
	protected String getTimestampColumn() {

		// This table stamps rows in last_change rather than a timestamp or datetime column, and
		// its maximum is the value sent.
		return "last_change";
	}

	@Override
	public String getTableName() {

		// Used in the MAX query and as the replaceOrThrow target.
		return "services";
	}
}
