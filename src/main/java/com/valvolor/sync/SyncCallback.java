/*
 * Receives progress per table, labelled by display name, then completion.
 */
package com.valvolor.sync;

public interface SyncCallback {

	public void onComplete();

	public void onProgress(String table, float progress);
}
