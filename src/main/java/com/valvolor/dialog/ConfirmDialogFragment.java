/*
 * Shows an alert dialog whose settings travel in the fragment's arguments: the static factories
 * fill a Bundle, and onCreateDialog reads it back to build either Yes and No buttons or a single
 * Done button. Yes and No report 1 or 0, with the data array and tag, to the ResultDispatcher of
 * the host activity, which onAttach captures before the dialog is built.
 */
package com.valvolor.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;

public final class ConfirmDialogFragment extends DialogFragment {

	/**
	 * Set in onAttach; the host activity must implement ResultDispatcherProvider or the cast there
	 * throws ClassCastException.
	 */
	ResultDispatcherProvider callback;

	String[] dataArray;
	String tag = "";
	private boolean yesNo;
	private String title;

	public final static void showDataDialog(FragmentManager manager, String title, String message, String[] dataArray,
			String tag) {
		ConfirmDialogFragment fragment = new ConfirmDialogFragment();

		Bundle args = new Bundle();
		args.putString("MESSAGE", message);
		args.putString("TAG", tag);
		args.putString("TITLE", title);
		args.putStringArray("DATA_ARRAY", dataArray);
		fragment.setArguments(args);
		fragment.show(manager, "MESSAGE_FRAGMENT");
	}

	public final static void showAlert(FragmentManager manager, String title, String message) {
		ConfirmDialogFragment fragment = new ConfirmDialogFragment();

		Bundle args = new Bundle();
		args.putString("MESSAGE", message);
		args.putString("TAG", "GENERI_ALERT");
		args.putString("TITLE", title);
		fragment.setArguments(args);
		args.putBoolean("YES_OR_NO", false);
		fragment.show(manager, "MESSAGE_FRAGMENT");
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {

		Bundle args = getArguments();
		String message = args.getString("MESSAGE");
		// Defaults to true, so showDataDialog, which never sets the flag, gets Yes and No buttons.
		yesNo = args.getBoolean("YES_OR_NO", true);
		// A missing or null TAG, for example showDataDialog called with a null tag, becomes
		// "EMPTY".
		tag = args.getString("TAG", "EMPTY");
		dataArray = args.getStringArray("DATA_ARRAY");
		title = args.getString("TITLE");

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage(message);
		builder.setTitle(title);
		if (yesNo) {

			builder.setPositiveButton("Yes", new ConfirmYesListener(this));

			builder.setNegativeButton("No", new ConfirmNoListener(this));
		} else {

			builder.setPositiveButton("Done", null);

		}

		return builder.create();
	}

	@Override
	public final void onAttach(Activity activity) {
		callback = (ResultDispatcherProvider) activity;
		super.onAttach(activity);
	}
}
