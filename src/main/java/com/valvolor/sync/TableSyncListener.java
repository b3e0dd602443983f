package com.valvolor.sync;

/**
 * Per-table events: a table synced, failed or made progress.
 */
public interface TableSyncListener {

	public void onTableSynced(TableSync sync);

	public void onTableSyncFailed();

	public void onTableProgress(TableSync sync, float progress);
}
