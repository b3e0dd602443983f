/*
 * Syncs user types through GetUserTypesRequest into the schema's table. SyncManager runs it tenth,
 * after services and before phone companies.
 */
package com.valvolor.sync;

import android.content.Context;

import com.valvolor.data.model.ModeState;
import com.valvolor.db.schema.Table;
import com.valvolor.db.schema.UsersTypeTable;
import com.valvolor.sync2.GetUserTypesRequest;
import com.valvolor.sync2.TimestampedRequest;

public final class UsersTypeSync extends TableSync {

	/**
	 * Supplies both the columns and the table name, since getTableName is not overridden.
	 */
	private UsersTypeTable table = new UsersTypeTable();

	public UsersTypeSync(final Context context, ModeState config) {

		super(context, config);
	}

	@Override
	public String getDisplayName() {

		return "Users Type";
	}

	@Override
	protected TimestampedRequest createSyncAction() {

		return new GetUserTypesRequest(this.context, this.config);
	}

	@Override
	public Table getTable() {

		return table;
	}

	@Override
	protected String getTimestampColumn() {

		// The maximum datetime is what the next request carries.
		return "datetime";
	}

}
