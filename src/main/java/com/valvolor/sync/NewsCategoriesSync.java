/*
 * Keeps news_categories current using GetNewsCategoriesRequest, with TableSync doing the query,
 * transfer and insert. SyncManager runs it twelfth.
 */
package com.valvolor.sync;

import android.content.Context;

import com.valvolor.data.model.ModeState;
import com.valvolor.db.schema.NewsCategoriesTable;
import com.valvolor.db.schema.Table;
import com.valvolor.sync2.GetNewsCategoriesRequest;
import com.valvolor.sync2.TimestampedRequest;

public final class NewsCategoriesSync extends TableSync {

	private NewsCategoriesTable table = new NewsCategoriesTable();

	public NewsCategoriesSync(final Context context, ModeState config) {

		super(context, config);
	}

	@Override
	public String getDisplayName() {

		return "News Categories";
	}

	@Override
	protected TimestampedRequest createSyncAction() {

		return new GetNewsCategoriesRequest(this.context, this.config);
	}

	@Override
	public Table getTable() {

		return table;
	}

	@Override
	protected String getTimestampColumn() {

		// The datetime maximum in news_categories becomes the timestamp of each new request.
		return "datetime";
	}

	@Override
	public String getTableName() {

		// Overrides getTable().getTableName() with this literal.
		return "news_categories";
	}
}
