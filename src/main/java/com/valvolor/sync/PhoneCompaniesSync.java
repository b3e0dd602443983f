/*
 * Syncs phone_companies through GetPhoneCompaniesRequest, and the fetched cells go to
 * PhoneCompaniesTable's columns in order. SyncManager runs it eleventh.
 */
package com.valvolor.sync;

import android.content.Context;

import com.valvolor.data.model.ModeState;
import com.valvolor.db.schema.PhoneCompaniesTable;
import com.valvolor.db.schema.Table;
import com.valvolor.sync2.GetPhoneCompaniesRequest;
import com.valvolor.sync2.TimestampedRequest;

public final class PhoneCompaniesSync extends TableSync {

	private PhoneCompaniesTable table = new PhoneCompaniesTable();

	public PhoneCompaniesSync(Context context, ModeState config) {

		super(context, config);
	}

	@Override
	public String getDisplayName() {

		// SyncCallback.onProgress receives this as the table label.
		return "Phone companies";
	}

	@Override
	protected TimestampedRequest createSyncAction() {

		return new GetPhoneCompaniesRequest(this.context, this.config);
	}

	@Override
	public Table getTable() {

		return table;
	}

	@Override
	protected String getTimestampColumn() {

		// Read as SELECT MAX(datetime) FROM phone_companies before each request.
		return "datetime";
	}
	
	@Override
	public String getTableName() {

		// The same literal serves the MAX query and the replaced rows.
		return "phone_companies";
	}
}
