package com.valvolor.sync;

/**
 * Per-table events. onSyncComplete is also how a table reports a failure.
 */
public interface SyncListener {

	public void onTableSynced(TableSync sync);

	public void onSyncComplete();

	public void onTableProgress(TableSync sync, float progress);
}
