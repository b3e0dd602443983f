/*
 * Carries one table's progress report to the manager's callback when the handler runs it.
 */
package com.valvolor.sync;

final class ProgressNotifier implements Runnable {

	private SyncManager manager;
	private TableSync table;
	private float progress;

	ProgressNotifier(SyncManager manager, TableSync table, float progress) {
		this.manager = manager;
		this.table = table;
		this.progress = progress;
	}

	@Override
	public final void run() {
		// The callback is read at run time, so progress posted before a failure cleared it is
		// dropped.
		if (this.manager.callback != null) {
			this.manager.callback.onProgress(this.table.getDisplayName(), this.progress);
		}
	}
}
