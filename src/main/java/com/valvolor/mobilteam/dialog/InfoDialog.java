/*
 * Shows a plain message with an OK button, optionally under a title, passed in through fragment
 * arguments. Either static method builds and shows the fragment; onCreateDialog reads the
 * arguments back.
 */
package com.valvolor.mobilteam.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;

public final class InfoDialog extends DialogFragment {
	private String content = "", title;

	public static void showInfo(FragmentManager fm, String content) {
		InfoDialog fragment = new InfoDialog();
		Bundle params = new Bundle();
		params.putString("DIALOG_CONTENT", content);
		fragment.setArguments(params);
		fragment.show(fm, "InfoDialog");
	}

	public static void showInfoWithTitle(FragmentManager fm, String title, String content) {
		InfoDialog fragment = new InfoDialog();
		Bundle params = new Bundle();
		params.putString("DIALOG_CONTENT", content);
		params.putString("DIALOG_TITLE", title);
		fragment.setArguments(params);
		fragment.show(fm, "InfoDialog");
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle args = this.getArguments();
		if(args != null) {
			content = args.getString("DIALOG_CONTENT");
			// showInfo puts no title, so this empty default applies and the title text is empty.
			title = args.getString("DIALOG_TITLE", "");
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
		builder.setTitle(title);
		builder.setMessage(content);
		// With a null listener, OK simply closes the dialog.
		builder.setPositiveButton("OK", null);
		builder.setCancelable(false);
		return builder.create();
	}
}
