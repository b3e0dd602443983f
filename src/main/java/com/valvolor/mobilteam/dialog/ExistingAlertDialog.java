/*
 * Asks a yes/no/cancel question about an alert identified by a string id and sends the answer
 * through a MessageSender. showConfirm packs the id into the arguments and shows the dialog under
 * a fixed tag. onCreateDialog reads the id into alertId, which AlertConfirmListener and
 * AlertDenyListener pass to alertResponder with true or false.
 */
package com.valvolor.mobilteam.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.valvolor.dialog.DialogHelper;
import com.valvolor.mobilteam.messaging.MessageSender;

public final class ExistingAlertDialog extends DialogFragment
{
    /**
     * Fixed tag that showConfirm uses both to find an existing dialog and to show a new one.
     */
    private static final String tag = "ALERT_CONFIRM";
    private DialogHelper localizer;
    private static final String alertIdKey = "ALERT_ID";
    /**
     * Each dialog instance creates its own sender, shared by the confirm and deny listeners.
     */
    MessageSender alertResponder = new MessageSender();
    public static void showConfirm(Activity activity, String id, int channel)
    {
        ExistingAlertDialog dialog = new ExistingAlertDialog();
        Bundle args = new Bundle();
        args.putString(alertIdKey, id);
        args.putInt(null, channel);
        dialog.setArguments(args);
        // Shows nothing if a fragment with this tag is already present, so repeated calls do not
        // stack identical dialogs.
        if (activity.getFragmentManager().findFragmentByTag(tag) == null)
            dialog.show(activity.getFragmentManager(), tag);
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        localizer = new DialogHelper();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(localizer.translate("title_alert_confirm_exist"));
        Bundle args = getArguments();
        // Set here, before any button can be pressed, because the confirm and deny listeners read
        // it on click.
        alertId = args.getString(alertIdKey);
        builder.setPositiveButton(localizer.translate("Yes"), new AlertConfirmListener(this));
        builder.setNegativeButton(localizer.translate("No"), new AlertDenyListener(this));
        builder.setNeutralButton(localizer.translate("Cancel2"), new AlertCancelListener(this));
        return builder.create();
    }
    public String alertId;
}
