/*
 * Fetches groups through GetGroupsRequest and stores them via TableSync. It is second in
 * SyncManager's order, right after users.
 */
package com.valvolor.sync;

import android.content.Context;

import com.valvolor.data.model.ModeState;
import com.valvolor.db.schema.GroupsTable;
import com.valvolor.db.schema.Table;
import com.valvolor.sync2.GetGroupsRequest;
import com.valvolor.sync2.TimestampedRequest;

public final class GroupsSync extends TableSync {

	private GroupsTable table = new GroupsTable();

	public GroupsSync(Context context, ModeState config) {

		super(context, config);
	}

	@Override
	public String getDisplayName() {

		return "Groups";
	}

	@Override
	protected TimestampedRequest createSyncAction() {

		return new GetGroupsRequest(this.context, this.config);
	}

	@Override
	public Table getTable() {

		return table;
	}

	@Override
	protected String getTimestampColumn() {

		// The newest stored value in this column is set on the next GetGroupsRequest.
		return "timestamp";
	}

	@Override
	public String getTableName() {

		// Replaces the schema-derived name in the MAX query and in replaceOrThrow.
		return "groups";
	}
}
