/*
 * Reject button for an incoming call; tells the host's CallController to decline it.
 */
package com.valvolor.mobilteam.dialog;

import android.view.View;

final class IncomingRejectListener implements View.OnClickListener
{
    private CallDialogFragment dialog;

    IncomingRejectListener(CallDialogFragment owner)
    {
        dialog = owner;
    }

    @Override
    public void onClick(View v)
    {
        dialog.host.getCallController().declineCall();
    }
}
