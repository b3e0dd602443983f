/*
 * Syncs translations through GetLocalizerRequest and stores the rows with TableSync. SyncManager
 * runs it fifth, after the group tables.
 */
package com.valvolor.sync;

import android.content.Context;

import com.valvolor.data.model.ModeState;
import com.valvolor.db.schema.Table;
import com.valvolor.db.schema.TranslationsTable;
import com.valvolor.sync2.GetLocalizerRequest;
import com.valvolor.sync2.TimestampedRequest;

public final class TranslationsSync extends TableSync {

	private TranslationsTable table = new TranslationsTable();

	public TranslationsSync(Context context, ModeState config) {

		super(context, config);
	}

	@Override
	public String getDisplayName() {

		return "Translations";
	}

	@Override
	protected TimestampedRequest createSyncAction() {

		return new GetLocalizerRequest(this.context, this.config);
	}

	@Override
	public Table getTable() {

		return table;
	}

	@Override
	protected String getTimestampColumn() {

		// The maximum datetime in translations is the timestamp set on GetLocalizerRequest.
		return "datetime";
	}

	@Override
	public String getTableName() {

		// A literal name that overrides the schema's, used for the query and the writes.
		return "translations";
	}
}
