/*
 * Told by ResponseHandler whether a SyncRequest's reply succeeded or failed.
 */
package com.valvolor.sync2;

public abstract interface SyncListener {
    public abstract void onSyncSuccess(SyncRequest request);

    public abstract void onSyncFailure(SyncRequest request);
}
