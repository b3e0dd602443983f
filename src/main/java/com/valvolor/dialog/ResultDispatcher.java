/*
 * Fans one dialog result out to every registered listener.
 */
package com.valvolor.dialog;

import java.util.Iterator;
import java.util.WeakHashMap;

public final class ResultDispatcher implements ResultListener {
	private WeakHashMap listeners;

	public ResultDispatcher() {
		listeners = new WeakHashMap();

	}

	public final void addListener(ResultListener listener) {
		// Listeners are weak keys: one no longer referenced elsewhere drops out, and adding the
		// same listener twice keeps one entry.
		listeners.put(listener, null);
	}

	@Override
	public final void onResult(int result, String[] dataArray, String tag) {
		Iterator i = listeners.keySet().iterator();
		while (i.hasNext()) {
			ResultListener listener = (ResultListener) i.next();
			listener.onResult(result, dataArray, tag);
		}
	}
}
