/*
 * Base for one table's sync: startSync reads the newest local timestamp, puts it on a request from
 * createSyncAction, and sends it with itself as listener. On success, onSyncSuccess copies the
 * result grid into the local table by column position in one transaction, reports progress per
 * row, then calls onTableSynced. A failed request or insert goes to onTableSyncFailed. Subclasses
 * supply the schema, request, timestamp column and names.
 */
package com.valvolor.sync;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDoneException;
import android.database.sqlite.SQLiteStatement;

import com.valvolor.data.DatabaseHelper;
import com.valvolor.data.model.ModeState;
import com.valvolor.db.schema.Column;
import com.valvolor.db.schema.Table;
import com.valvolor.sync2.QueryResult;
import com.valvolor.sync2.SyncRequest;
import com.valvolor.sync2.TimestampedRequest;

import java.util.ArrayList;

public abstract class TableSync implements com.valvolor.sync2.SyncListener {

	/**
	 * May be null, so every notification checks it first.
	 */
	private TableSyncListener listener;

	protected Context context;
	protected ModeState config;
	private DatabaseHelper database;

	public TableSync(Context context, ModeState config) {
		this.context = context;
		this.config = config;
		this.database = DatabaseHelper.getInstance();
		// Opens the writable database once at construction. The handle is fetched again wherever
		// it is used.
		this.database.getWritableDatabase();
	}

	public final void setListener(TableSyncListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onSyncSuccess(SyncRequest action) {
		new StringBuilder("SyncAction OK : ").append(action.toString());
		// The request's result must be a QueryResult, or the cast throws.
		final QueryResult result = (QueryResult) action.getResult();
		int row, cellsCount, i;
		final int rowCount = result.rowCount;
		final int columnCount = result.columnCount;
		final ArrayList<Column> columns = this.getTable().getColumns();
		SQLiteDatabase db;
		ContentValues value;
		Column column;
		float progress;
		// only as many columns as the local table has are copied
		cellsCount = columnCount < columns.size() ? columnCount : columns.size();
		// With no rows nothing is written, yet the table still counts as synced below.
		if (rowCount > 0) {
			if (cellsCount <= columns.size()) {
				if (cellsCount < columns.size()) {
					cellsCount = columnCount >= columns.size() ? columns.size() : columnCount;
				}
				db = this.database.getWritableDatabase();
				db.beginTransaction();
				for (row = 0; row < rowCount; row++) {
					value = new ContentValues();
					// Result column i always feeds local column i. For example, 5 remote and 7
					// local columns fill only the first 5 local columns.
					for (i = 0; i < cellsCount; i++) {
						column = columns.get(i);
						// Every type except BLOB and FLOAT stores the cell exactly as getCell
						// returns it.
						switch (column.getType()) {
						case DATETIME:
							value.put(column.getName(), result.getCell(row, i));
							break;
						case INTEGER:
							value.put(column.getName(), result.getCell(row, i));
							break;
						// With 4 columns, row 2 column 1 is cells[4*2+1] = cells[9]. A position
						// outside the grid stores null.
						case BLOB:
							// cells are stored row by row in a flat list
							value.put(column.getName(), row < result.rowCount && i < result.columnCount
									? (byte[]) result.cells.get(result.columnCount * row + i) : null);
							break;
						case FLOAT:
							// The cell is parsed from text. An empty or non-numeric cell is stored as NULL, so
							// the parse cannot leave this transaction open.
							try {
								value.put(column.getName(), Float.parseFloat(result.getCell(row, i)));
							} catch (NumberFormatException e) {
								value.putNull(column.getName());
							}
							break;
						case TEXT:
							value.put(column.getName(), result.getCell(row, i));
							break;
						default:
							value.put(column.getName(), result.getCell(row, i));
							break;
						}
					}

					try {
						// REPLACE lets a row that clashes on a unique key overwrite the stored
						// one, so refetched rows update in place.
						db.replaceOrThrow(this.getTableName(), null, value);
						// For 4 rows this reports 0, 0.25, 0.5 and 0.75. The 1.0 comes from the
						// manager's onTableSynced.
						progress = (float) row / rowCount;
						if (this.listener != null) {
							this.listener.onTableProgress(this, progress);
						}
					} catch (SQLException e) {
						// The failed row is left out and the loop goes on with the next.
						this.notifyFailure();
					}
				}
				// Marking success before endTransaction commits the rows. Without it, the
				// transaction rolls back.
				db.setTransactionSuccessful();
				db.endTransaction();
				new StringBuilder("Table updated : ").append(this.getTableName());
			} else {
				new StringBuilder("numero colonne remoto diverso da numero colonne locale").append(this.getTableName());
				this.notifyFailure();
				return;
			}
		}
		new StringBuilder("Table synched : ").append(this.getTableName());
		if (this.listener != null) {
			this.listener.onTableSynced(this);
		}
	}

	@Override
	public final void onSyncFailure(SyncRequest action) {
		this.notifyFailure();
		new StringBuilder("SyncAction ERROR : ").append(action.toString());
	}

	/**
	 * Tells the listener that this table failed.
	 */
	private void notifyFailure() {
		if (this.listener != null) {
			this.listener.onTableSyncFailed();
		}
	}

	private String getLastTimestamp() {
		String lastTimestamp = null;
		String query;
		SQLiteDatabase db = this.database.getReadableDatabase();
		try {
			// For AlertsSync this is SELECT MAX(timestamp_server) FROM alerts. Both names come
			// from the subclass.
			query = "SELECT MAX(" + this.getTimestampColumn() + ") FROM " + this.getTableName();
			SQLiteStatement stmt = db.compileStatement(query);
			lastTimestamp = stmt.simpleQueryForString();
			stmt.close();
			new StringBuilder("Max timestamp for ").append(this.getTableName()).append(" ").append(lastTimestamp);
		} catch (SQLiteDoneException e) {
			// no row: no timestamp yet
			lastTimestamp = null;
		}
		return lastTimestamp;
	}

	public final void startSync() {
		// A new request is built for each run, and its timestamp and listener are set before send
		// is called.
		TimestampedRequest action = this.createSyncAction();
		String timestamp = this.getLastTimestamp();
		action.setTimestamp(timestamp);
		action.listener = this;
		new StringBuilder("Starting sync : ").append(action.toString());
		action.send();
	}

	public String getTableName() {
		return this.getTable().getTableName();
	}

	protected abstract TimestampedRequest createSyncAction();

	public abstract String getDisplayName();

	public abstract Table getTable();

	/**
	 * Names the column whose maximum getLastTimestamp reads. It must exist in the table, or
	 * compiling the query throws.
	 */
	protected abstract String getTimestampColumn();
}
