package com.valvolor.mobilteam;

import com.valvolor.sync2.SyncListener;
import com.valvolor.sync2.SyncRequest;

//Callback for the friends-hash upload; both results start the table sync, which completes the login.
final class FriendsUploadListener implements SyncListener {
	
	private LoginActivity activity;

	FriendsUploadListener(LoginActivity activity) {
		this.activity = activity;
	}
	
    /**
     * The request is not inspected, so the sync starts after a failure too.
     */
    @Override
    public final void onSyncSuccess(SyncRequest request) {
        LoginActivity.startSync(activity);
    }

    @Override
    public final void onSyncFailure(SyncRequest request) {
        LoginActivity.startSync(activity);
    }
}
