/*
 * Syncs services types using GetServicesType2Request and stores them through TableSync. It runs
 * eighth, just before ServicesSync.
 */
package com.valvolor.sync;

import android.content.Context;

import com.valvolor.data.model.ModeState;
import com.valvolor.db.schema.ServicesTypeTable;
import com.valvolor.db.schema.Table;
import com.valvolor.sync2.GetServicesType2Request;
import com.valvolor.sync2.TimestampedRequest;

public final class ServicesTypeSync extends TableSync {

	/**
	 * Without a getTableName override, this schema object supplies the table name.
	 */
	private ServicesTypeTable table = new ServicesTypeTable();

	public ServicesTypeSync(Context context, ModeState config) {

		super(context, config);
	}

	@Override
	public String getDisplayName() {

		return "Services Type";
	}

	@Override
	protected TimestampedRequest createSyncAction() {

		return new GetServicesType2Request(this.context, this.config);
	}

	@Override
	public Table getTable() {

		return table;
	}

	@Override
	protected String getTimestampColumn() {

		// The maximum of last_change is the timestamp passed on to the request.
		return "last_change";
	}

}
