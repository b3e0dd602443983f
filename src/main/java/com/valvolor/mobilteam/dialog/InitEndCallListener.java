/*
 * End-call button while initializing; asks the host's CallController to end the call.
 */
package com.valvolor.mobilteam.dialog;

import android.view.View;

final class InitEndCallListener implements View.OnClickListener
{
    private CallDialogFragment dialog;

    InitEndCallListener(CallDialogFragment owner)
    {
        dialog = owner;
    }

    @Override
    public void onClick(View v)
    {
        dialog.host.getCallController().endCall();
    }
}
