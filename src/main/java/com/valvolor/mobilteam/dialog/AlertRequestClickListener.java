/*
 * Positive-button handler for AlertRequestDialog. It forwards the dialog's userId to the host
 * activity's onFocusRequested, and does nothing when no listener is attached.
 */
package com.valvolor.mobilteam.dialog;

import android.content.DialogInterface;

final class AlertRequestClickListener implements DialogInterface.OnClickListener
{
    private AlertRequestDialog fragment;

    AlertRequestClickListener(AlertRequestDialog dialog)
    {
        this.fragment = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which)
    {
        if (this.fragment.listener != null)
        {
            this.fragment.listener.onFocusRequested(this.fragment.userId);
        }
    }
}
