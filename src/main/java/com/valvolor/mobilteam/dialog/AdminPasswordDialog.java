/*
 * Shows a password prompt that cannot be cancelled and tells the hosting activity when the
 * password matched, tagged with an integer the caller chose. showDialog stores that integer in the
 * fragment arguments and onCreateDialog reads it back into requestValue. onAttach casts the
 * activity to AdminPasswordListener. AdminPasswordClickListener reads both fields when OK is
 * pressed.
 */
package com.valvolor.mobilteam.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

public final class AdminPasswordDialog extends DialogFragment
{
    AdminPasswordListener listener;
    int requestValue;

    public static void showDialog(FragmentManager frag, int request)
    {
        AdminPasswordDialog dialog = new AdminPasswordDialog();
        // Keeping the request value in the arguments rather than a field lets it survive the
        // fragment being recreated.
        Bundle args = new Bundle();
        args.putInt("REQUEST_VALUE", request);
        dialog.setArguments(args);
        dialog.show(frag, "AdminPasswordRequest");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Bundle args = getArguments();
        requestValue = args.getInt("REQUEST_VALUE");

        AlertDialog.Builder build = new AlertDialog.Builder(getActivity());
        build.setTitle("Admin password");

        EditText input = new EditText(getActivity());
        // Masks the typed characters as a password field.
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        build.setView(input);

        build.setPositiveButton("OK", new AdminPasswordClickListener(this, input));
        build.setNegativeButton("Cancel", null);

        // Back press and taps outside do not close the dialog; only OK or Cancel do.
        build.setCancelable(false);
        return build.create();
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // The hosting activity must implement AdminPasswordListener, otherwise this cast throws
        // ClassCastException.
        listener = (AdminPasswordListener)activity;
    }
}
