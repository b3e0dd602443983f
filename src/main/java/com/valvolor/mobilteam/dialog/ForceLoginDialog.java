/*
 * Shows a translated message with an OK button. On first creation only, it schedules
 * ForceLogoutRunnable two seconds later, which restarts the app through the host activity. The
 * host is captured as HasActivityHolder in onAttach, and the runnable reads it.
 */
package com.valvolor.mobilteam.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.os.Handler;

import com.valvolor.dialog.DialogHelper;
import com.valvolor.mobilteam.call.HasActivityHolder;

public final class ForceLoginDialog extends DialogFragment {
    private DialogHelper strings;
    HasActivityHolder host;
    /**
     * new Handler() binds to the Looper of the thread that constructs this fragment.
     */
    private Handler handler = new Handler();
    private Runnable restartTask = new ForceLogoutRunnable(this);

    public static void showDialog(FragmentManager manager) {
        // Create fragment
        ForceLoginDialog dlgFragment = new ForceLoginDialog();

        // Show dialog
        dlgFragment.show(manager, "FORCE_LOGIN_DIALOG");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Load translations
        strings = new DialogHelper();
        String message = strings.translate("force_login");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new ForceLoginOkListener(this));

        // Skipped when the fragment is recreated from saved state, so only a fresh show schedules
        // the restart.
        if (savedInstanceState == null) {
            // A 2000 ms delay; the OK listener only dismisses and does not remove this posted
            // task.
            handler.postDelayed(restartTask, 2000);
        }
        return builder.create();
    }

    @Override
    public void onAttach(Activity activity) {
        this.host = (HasActivityHolder) activity;
        super.onAttach(activity);
    }
}
