/*
 * Asks the user how to answer a permission request, carrying the request code and sender id
 * through fragment arguments. onCreateDialog reads them back and builds a three-item list handled
 * by AuthRequestClickListener, which sends its commands through the activity stored in onAttach.
 */
package com.valvolor.mobilteam.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;

import com.valvolor.dialog.DialogHelper;

public final class AuthRequestDialog extends DialogFragment {
	public static void showAuthRequest(FragmentManager fm, String code, int senderId) {
		AuthRequestDialog fragment = new AuthRequestDialog();
		Bundle params = new Bundle();
		params.putString("CODE", code);
		params.putInt("SENDER", senderId);
		fragment.setArguments(params);
		// Uses the same "InfoDialog" tag as InfoDialog, so a lookup by that tag can return either
		// fragment.
		fragment.show(fm, "InfoDialog");
	}

	/**
	 * Starts empty and is replaced by the CODE argument when arguments exist.
	 */
	String code = "";
	int senderId;
	AuthRequestListener listener;
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		DialogHelper strings = new DialogHelper();
		Bundle args = this.getArguments();
		if(args != null) {
			code = args.getString("CODE");
			senderId = args.getInt("SENDER");
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
		builder.setTitle(strings.translate("permission_request"));
		builder.setItems(new String[]{strings.translate("Yes"),strings.translate("chat_with_user"),strings.translate("Cancel2")},new AuthRequestClickListener(this));
		return builder.create();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		listener = (AuthRequestListener)activity;
	}
}
