/*
 * Handles the OK button of AdminPasswordDialog. It passes the typed text through AppUtils.md5Hex
 * and compares the result with the password stored in LoginPreferences. On a match it hands the
 * dialog's requestValue to the dialog's listener.
 */
package com.valvolor.mobilteam.dialog;

import android.content.DialogInterface;
import android.widget.EditText;

import com.valvolor.data.LoginPreferences;
import com.valvolor.mobilteam.AppUtils;

final class AdminPasswordClickListener implements DialogInterface.OnClickListener
{
    private AdminPasswordDialog dialog;
    private EditText passwordField;

    AdminPasswordClickListener(AdminPasswordDialog dialog, EditText input)
    {
        this.dialog = dialog;
        passwordField = input;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which)
    {
        // The typed password is transformed before comparing it with the stored one
        String pass = passwordField.getText().toString();
        pass = AppUtils.md5Hex(pass);

        LoginPreferences login = new LoginPreferences(dialog.getActivity());
        String myPass = login.getPassword();
        // A mismatch, or no attached listener, does nothing here. The dialog still closes, as any
        // AlertDialog button does, so a wrong password gives no feedback.
        if (pass.contentEquals(myPass)
                && dialog.listener != null)
        {
            dialog.listener.onPasswordConfirmed(dialog.requestValue);
        }
    }
}
