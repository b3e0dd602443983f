/*
 * Negative-button handler for ExistingAlertDialog. It mirrors AlertConfirmListener but passes
 * false to sendConfirmAlert for the same alert id.
 */
package com.valvolor.mobilteam.dialog;

import android.content.DialogInterface;

final class AlertDenyListener implements DialogInterface.OnClickListener
{
    private ExistingAlertDialog fragment;
    AlertDenyListener(ExistingAlertDialog dialog)
    {
        fragment = dialog;
    }

    @Override
    public void onClick(DialogInterface negative, int id)
    {
        fragment.alertResponder.sendConfirmAlert(fragment.alertId, false);
    }
}
