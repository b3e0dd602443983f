/*
 * Answer button for an incoming call; tells the host's CallController to accept the call.
 */
package com.valvolor.mobilteam.dialog;

import android.view.View;

final class IncomingAnswerListener implements View.OnClickListener
{
    private CallDialogFragment dialog;

    IncomingAnswerListener(CallDialogFragment owner)
    {
        dialog = owner;
    }

    @Override
    public void onClick(View v)
    {
        dialog.host.getCallController().acceptCall();
    }
}
