/*
 * Syncs groups_categories with GetGroupsCategoriesRequest, and TableSync copies each fetched row
 * onto this schema's columns by position. It is the fourth syncer SyncManager runs.
 */
package com.valvolor.sync;

import android.content.Context;

import com.valvolor.data.model.ModeState;
import com.valvolor.db.schema.GroupsCategoriesTable;
import com.valvolor.db.schema.Table;
import com.valvolor.sync2.GetGroupsCategoriesRequest;
import com.valvolor.sync2.TimestampedRequest;

public final class GroupsCategoriesSync extends TableSync {

	private GroupsCategoriesTable table = new GroupsCategoriesTable();

	public GroupsCategoriesSync(Context context, ModeState config) {

		super(context, config);
	}

	@Override
	public String getDisplayName() {

		return "Groups Categories";
	}

	@Override
	protected TimestampedRequest createSyncAction() {

		return new GetGroupsCategoriesRequest(this.context, this.config);
	}

	@Override
	public Table getTable() {

		return table;
	}

	@Override
	protected String getTimestampColumn() {

		// Gives the query SELECT MAX(timestamp) FROM groups_categories.
		return "timestamp";
	}

	@Override
	public String getTableName() {

		// This literal name is used for queries and writes instead of the schema's own.
		return "groups_categories";
	}

}
