/*
 * Shows a dialog about one user that cannot be cancelled, with texts translated through
 * DialogHelper, and lets the hosting activity focus on that user. showDialog puts the user id into
 * the arguments. onCreateDialog reads the id back, looks the user up in DataManager, builds the
 * message from the user's title plus a translated description, and wires the positive button to
 * AlertRequestClickListener. onAttach casts the activity to AlertRequestListener, which that click
 * handler calls with the id.
 */
package com.valvolor.mobilteam.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;

import com.valvolor.data.DataManager;
import com.valvolor.data.model.RichItem;
import com.valvolor.dialog.DialogHelper;

public final class AlertRequestDialog extends DialogFragment
{
    /**
     * Bundle key shared by showDialog, which writes the user id, and onCreateDialog, which reads
     * it.
     */
    private static String userKey = "USER_TO_FOLLOW";
    int userId;
    AlertRequestListener listener;

    /**
     * Here the userId argument is the id of the user to follow.
     */
    public static void showDialog(FragmentManager frag, int userId)
    {
        AlertRequestDialog dialog = new AlertRequestDialog();
        Bundle args = new Bundle();
        args.putInt(userKey, userId);
        dialog.setArguments(args);
        dialog.show(frag, "AlertRequestDialog");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Bundle args = this.getArguments();
        // Stored in a field so AlertRequestClickListener can read it when the positive button is
        // pressed.
        this.userId = args.getInt(userKey);

        DialogHelper localizer = new DialogHelper();

        AlertDialog.Builder build = new AlertDialog.Builder(getActivity());
        build.setTitle(localizer.translate("emergency_received_start_title"));

        RichItem userWithType = DataManager.getInstance().getUserWithType(this.userId);
        // When DataManager has no entry for the id, the message becomes "UNKNOWN" followed by a
        // space and the same translated description.
        if (userWithType != null)
        {
            String userTitle = userWithType.title;
            // String.valueOf turns a null title into the text "null" instead of throwing, e.g.
            // giving "null " plus the description.
            StringBuilder builder = new StringBuilder(String.valueOf(userTitle));
            builder.append(" ");
            builder.append(localizer.translate("emergency_received_start_desc"));

            build.setMessage(builder.toString());
        }
        else
        {
            StringBuilder unknown = new StringBuilder("UNKNOWN");
            unknown.append(" ");
            unknown.append(localizer.translate("emergency_received_start_desc"));
            build.setMessage(unknown.toString());
        }

        String buttonText = localizer.translate("focus_position");
        build.setPositiveButton(buttonText, new AlertRequestClickListener(this));
        buttonText = localizer.translate("emergency_received_stop_title");
        // With no handler, the negative button only closes the dialog.
        build.setNegativeButton(buttonText, null);

        // The user must pick one of the two buttons; back press does not close it.
        build.setCancelable(false);
        return build.create();
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // The hosting activity must implement AlertRequestListener, or this cast throws
        // ClassCastException.
        listener = (AlertRequestListener)activity;
    }
}
