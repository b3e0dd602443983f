/*
 * Shows a dialog for one user id, with no title and a transparent background, holding three
 * translated option buttons and a cancel button, each wired to a listener that receives this
 * fragment. showDialog packs the id into the fragment's arguments and shows it, and onCreateDialog
 * later reads it back, so the key written and the key read must stay equal. The dialog field is
 * assigned before any view lookup, because findDialogView searches that dialog's content.
 */
package com.valvolor.mobilteam.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.valvolor.dialog.DialogHelper;

import org.mobilteam.mobilteam.R;

/**
 * AbuseActionsDialog.
 *
 */
public final class AbuseActionsDialog extends DialogFragment {
    /**
     * Dialog offering abuse options for one user id.
     */
    private Dialog dialog;
    private DialogHelper strings;
    int userId;
    private TextView titleView;
    private Button firstOptionButton;
    private Button secondOptionButton;
    private Button thirdOptionButton;
    private Button cancelButton;

    public static void showDialog(final FragmentManager manager, final int userId) {
        // Create fragment
        AbuseActionsDialog dlgFragment = new AbuseActionsDialog();
        // Set args
        Bundle args = new Bundle();
        // One string serves as both the argument key and the fragment tag; onCreateDialog reads
        // the id back under this key, and getInt yields 0 if the key is absent.
        args.putInt("AbuseActionsDialog", userId);
        dlgFragment.setArguments(args);

        // Show dialog
        dlgFragment.show(manager, "AbuseActionsDialog");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Load translations
        strings = new DialogHelper();

        // requestWindowFeature must run before setContentView, or the platform throws; the
        // transparent window background leaves only the layout's own drawing visible.
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_abuse);

        // Get arguments
        Bundle args = this.getArguments();
        // userId is package-private, readable by the listeners in this package.
        userId = args.getInt("AbuseActionsDialog");

        // Load translations
        strings = new DialogHelper();

        titleView = (TextView) findDialogView(R.id.txt_title);
        titleView.setText(this.strings.translate("abuse_options"));

        firstOptionButton = (Button) findDialogView(R.id.btn_first_option);
        firstOptionButton.setText(strings.translate("abuse_warning"));
        firstOptionButton.setOnClickListener(new AbuseWarningClickListener(this));

        secondOptionButton = (Button) findDialogView(R.id.btn_second_option);
        secondOptionButton.setText(strings.translate("abuse_penality"));
        secondOptionButton.setOnClickListener(new AbusePenaltyClickListener(this));

        thirdOptionButton = (Button) findDialogView(R.id.btn_third_option);
        thirdOptionButton.setText(strings.translate("abuse_stuck"));
        // Disabled from the start, so this listener cannot fire unless something enables the
        // button.
        thirdOptionButton.setEnabled(false);
        thirdOptionButton.setOnClickListener(new AbuseStuckClickListener(this));

        cancelButton = (Button) findDialogView(R.id.btn_cancel);
        cancelButton.setText(strings.translate("Cancel2"));
        cancelButton.setOnClickListener(new AbuseCancelClickListener(this));
        return dialog;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Returns null for ids absent from dialog_abuse, and works only after dialog has been assigned
     * and its content set.
     */
    private View findDialogView(int id) {
        return this.dialog.findViewById(id);
    }
}
