/*
 * Syncs users with GetUsersRequest. Being first in SyncManager's list, it is the table SyncStarter
 * starts.
 */
package com.valvolor.sync;

import android.content.Context;

import com.valvolor.data.model.ModeState;
import com.valvolor.db.schema.Table;
import com.valvolor.db.schema.UsersTable;
import com.valvolor.sync2.GetUsersRequest;
import com.valvolor.sync2.TimestampedRequest;

public final class UsersSync extends TableSync {

	/**
	 * With no getTableName override, the name comes from UsersTable.
	 */
	private UsersTable table = new UsersTable();

	public UsersSync(Context context, ModeState config) {

		super(context, config);
	}

	@Override
	public String getDisplayName() {

		return "Users";
	}

	@Override
	protected TimestampedRequest createSyncAction() {

		return new GetUsersRequest(this.context, this.config);
	}

	@Override
	public Table getTable() {

		return table;
	}

	@Override
	protected String getTimestampColumn() {

		// Its maximum is read by SELECT MAX(timestamp) over that table.
		return "timestamp";
	}
}
