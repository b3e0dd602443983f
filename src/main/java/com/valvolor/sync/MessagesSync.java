/*
 * Syncs messages with GetMessagesRequest, and TableSync writes each returned row inside one
 * transaction. It is thirteenth of the fourteen syncers SyncManager chains.
 */
package com.valvolor.sync;

import android.content.Context;

import com.valvolor.data.model.ModeState;
import com.valvolor.db.schema.MessagesTable;
import com.valvolor.db.schema.Table;
import com.valvolor.sync2.GetMessagesRequest;
import com.valvolor.sync2.TimestampedRequest;

public final class MessagesSync extends TableSync {

	private MessagesTable table = new MessagesTable();

	public MessagesSync(final Context context, ModeState config) {

		super(context, config);
	}

	@Override
	public String getDisplayName() {

		return "Messages";
	}

	@Override
	protected TimestampedRequest createSyncAction() {

		return new GetMessagesRequest(this.context, this.config);
	}

	@Override
	public Table getTable() {

		return table;
	}

	@Override
	protected String getTimestampColumn() {

		// This is a server-side stamp column. Its maximum, from SELECT MAX(timestamp_server) FROM
		// messages, is set on the request.
		return "timestamp_server";
	}
	
	@Override
	public String getTableName() {

		return "messages";
	}
}
