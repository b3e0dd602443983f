/*
 * A Runnable whose constructor ignores the manager and whose run does nothing.
 */
package com.valvolor.sync;

final class NoopTask implements Runnable {

	NoopTask(SyncManager manager) {
	}

	@Override
	public final void run() {
	}

}
