/*
 * Pulls group membership rows with GetGroupsUsersRequest and lets TableSync write them into
 * groups_users. SyncManager runs it third, after the groups themselves.
 */
package com.valvolor.sync;

import android.content.Context;

import com.valvolor.data.model.ModeState;
import com.valvolor.db.schema.GroupsUsersTable;
import com.valvolor.db.schema.Table;
import com.valvolor.sync2.GetGroupsUsersRequest;
import com.valvolor.sync2.TimestampedRequest;

public final class GroupUsersSync extends TableSync {

	private GroupsUsersTable table = new GroupsUsersTable();

	public GroupUsersSync(final Context context, ModeState config) {

		super(context, config);
	}

	@Override
	public String getDisplayName() {

		return "Group Users";
	}

	@Override
	protected TimestampedRequest createSyncAction() {

		return new GetGroupsUsersRequest(this.context, this.config);
	}

	@Override
	public Table getTable() {

		return table;
	}

	@Override
	protected String getTimestampColumn() {

		// The greatest stored value here is handed to the next request as its timestamp.
		return "timestamp";
	}
	
	@Override
	public String getTableName() {

		// Used both in the MAX query and as the replace target.
		return "groups_users";
	}
}
