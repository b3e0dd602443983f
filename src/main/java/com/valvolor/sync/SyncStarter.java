/*
 * Resets the manager to its first syncer and starts it. The manager's onTableSynced starts the
 * rest.
 */
package com.valvolor.sync;

final class SyncStarter implements Runnable {

	private SyncManager manager;

	SyncStarter(SyncManager manager) {
		this.manager = manager;
	}

	@Override
	public final void run() {
		this.manager.currentIndex = 0;
		// The post-increment leaves currentIndex at 1, the next syncer onTableSynced will start.
		this.manager.syncers.get(this.manager.currentIndex++).startSync();
	}

}
