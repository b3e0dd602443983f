/*
 * Close button in the busy state; asks the host's CallController to dismiss its dialogs.
 */
package com.valvolor.mobilteam.dialog;

import android.view.View;

final class RejectCloseListener implements View.OnClickListener
{
    private CallDialogFragment dialog;

    RejectCloseListener(CallDialogFragment owner)
    {
        dialog = owner;
    }

    @Override
    public void onClick(View v)
    {
        dialog.host.getCallController().dismissDialogs();
    }
}
