package com.valvolor.mobilteam;

import com.valvolor.sync.SyncListener;
import com.valvolor.sync2.SyncRequest;

//Callback for data sync events; both results complete the login.
final class LoginCallbackListener implements SyncListener {
	
	private LoginActivity activity;

	LoginCallbackListener(LoginActivity activity) {
		this.activity = activity;
	}
	
    /**
     * The request is not inspected, so onComplete cannot tell success from failure.
     */
    @Override
    public final void onSyncSuccess(SyncRequest request) {
        activity.onComplete();
    }

    @Override
    public final void onSyncFailure(SyncRequest request) {
        activity.onComplete();
    }
}
