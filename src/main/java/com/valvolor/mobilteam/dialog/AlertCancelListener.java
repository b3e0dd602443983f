/*
 * Neutral-button handler for ExistingAlertDialog that ignores its argument and does nothing, so
 * pressing that button only closes the dialog.
 */
package com.valvolor.mobilteam.dialog;

import android.content.DialogInterface;

final class AlertCancelListener implements DialogInterface.OnClickListener
{
    AlertCancelListener(ExistingAlertDialog fragment)
    {}

    @Override
    public void onClick(DialogInterface neutral, int id) {
    }
}
