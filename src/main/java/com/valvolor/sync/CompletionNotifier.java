package com.valvolor.sync;

/**
 * Delivers the end of a sync on the handler's thread, after the progress posted before it.
 */
final class CompletionNotifier implements Runnable {

	private SyncCallback callback;

	CompletionNotifier(SyncCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		this.callback.onComplete();
	}
}
