/*
 * Binds the alerts table to GetAlertsRequest so TableSync can fetch rows and store them by the
 * newest local timestamp. SyncManager runs it seventh, after RoutesSync.
 */
package com.valvolor.sync;

import android.content.Context;

import com.valvolor.data.model.ModeState;
import com.valvolor.db.schema.AlertsTable;
import com.valvolor.db.schema.Table;
import com.valvolor.sync2.GetAlertsRequest;
import com.valvolor.sync2.TimestampedRequest;

public final class AlertsSync extends TableSync {

	private AlertsTable table = new AlertsTable();

	public AlertsSync(Context context, ModeState config) {

		super(context, config);
	}

	@Override
	public String getDisplayName() {

		return "Alerts";
	}

	@Override
	protected TimestampedRequest createSyncAction() {

		return new GetAlertsRequest(this.context, this.config);
	}

	@Override
	public Table getTable() {

		return table;
	}

	@Override
	protected String getTimestampColumn() {

		// getLastTimestamp turns this into SELECT MAX(timestamp_server) FROM alerts.
		return "timestamp_server";
	}

	@Override
	public String getTableName() {

		// Overrides the name TableSync would take from the table schema.
		return "alerts";
	}
}
