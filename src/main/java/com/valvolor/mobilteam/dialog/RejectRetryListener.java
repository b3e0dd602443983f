/*
 * Calls retryCall on the call controller of the owning fragment's host, without dismissing
 * anything itself.
 */
package com.valvolor.mobilteam.dialog;

import android.view.View;

final class RejectRetryListener implements View.OnClickListener {
    private CallDialogFragment owner;

    RejectRetryListener(CallDialogFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(final View v) {
        owner.host.getCallController().retryCall();
    }
}
