/*
 * Syncs the alerts types table through GetAlertsTypeRequest, keyed on the latest stored datetime.
 * SyncManager runs it last, so its onTableSynced leads to completion.
 */
package com.valvolor.sync;

import android.content.Context;

import com.valvolor.data.model.ModeState;
import com.valvolor.db.schema.AlertsTypesTable;
import com.valvolor.db.schema.Table;
import com.valvolor.sync2.GetAlertsTypeRequest;
import com.valvolor.sync2.TimestampedRequest;

public final class AlertsTypeSync extends TableSync {

	/**
	 * With no getTableName override here, TableSync takes the table name from this schema object.
	 */
	private AlertsTypesTable table = new AlertsTypesTable();

	public AlertsTypeSync(Context context, ModeState config) {

		super(context, config);
	}

	@Override
	public String getDisplayName() {

		return "Alerts Type";
	}

	@Override
	protected TimestampedRequest createSyncAction() {

		return new GetAlertsTypeRequest(this.context, this.config);
	}

	@Override
	public Table getTable() {

		return table;
	}

	@Override
	protected String getTimestampColumn() {

		return "datetime";
	}

}
