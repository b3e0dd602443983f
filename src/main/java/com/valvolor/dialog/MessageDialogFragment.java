/*
 * Shows a message in a dialog with a fixed title, built in onCreateDialog from the arguments that
 * showMessage stores.
 */
package com.valvolor.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;

public final class MessageDialogFragment extends DialogFragment {
	public final static void showMessage(FragmentManager manager, String message) {
		MessageDialogFragment fragment = new MessageDialogFragment();

		Bundle args = new Bundle();
		args.putString("MESSAGE", message);
		fragment.setArguments(args);
		fragment.show(manager, "MESSAGE_FRAGMENT");
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {

		Bundle args = getArguments();
		String message = args.getString("MESSAGE");
		// Defaults to false here, and showMessage never sets it, so its dialogs get only a Done
		// button; in the confirm case Yes does nothing and No dismisses the fragment.
		boolean confirm = args.getBoolean("YES_OR_NO", false);
		// Use the Builder class for convenient dialog construction
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage(message);
		builder.setTitle("Mobil Team");
		if (confirm) {

			builder.setPositiveButton("Yes", new EmptyClickListener(this));

			builder.setNegativeButton("No", new DismissDialogListener(this));
		} else {

			// A null listener still lets the button close the dialog.
			builder.setPositiveButton("Done", null);

		}
		// Create the AlertDialog object and return it
		return builder.create();
	}

}
