/*
 * Positive-button handler for ExistingAlertDialog. It calls the dialog's MessageSender with the
 * dialog's alertId and true, so alertId must already be set by onCreateDialog.
 */
package com.valvolor.mobilteam.dialog;

import android.content.DialogInterface;

final class AlertConfirmListener implements DialogInterface.OnClickListener
{
    private ExistingAlertDialog fragment;

    AlertConfirmListener(ExistingAlertDialog dialog)
    {
        fragment = dialog;
    }

    @Override
    public void onClick(DialogInterface positive, int id)
    {
        fragment.alertResponder.sendConfirmAlert(fragment.alertId, true);
    }
}
