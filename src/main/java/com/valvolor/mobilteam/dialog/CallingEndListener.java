/*
 * End-call button in the calling state; asks the host's CallController to end the call.
 */
package com.valvolor.mobilteam.dialog;

import android.view.View;

final class CallingEndListener implements View.OnClickListener
{
    private CallDialogFragment dialog;

    CallingEndListener(CallDialogFragment owner)
    {
        dialog = owner;
    }

    @Override
    public void onClick(View v)
    {
        dialog.host.getCallController().endCall();
    }
}
