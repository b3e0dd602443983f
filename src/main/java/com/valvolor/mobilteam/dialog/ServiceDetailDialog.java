/*
 * Shows one service's name and rating summary with buttons for details, voting, cancelling and a
 * call option. The static method packs id, name, description, rating count and the vote flag into
 * arguments; onCreateDialog reads them, loads the RoutePoint from DataManager and wires each
 * button to a listener class. The details and vote listeners call back into showDetails or vote,
 * which forward to the ServiceDetailListener stored in onAttach.
 */
package com.valvolor.mobilteam.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.valvolor.dialog.DialogHelper;
import com.valvolor.data.DataManager;
import com.valvolor.data.RoutePoint;

import org.mobilteam.mobilteam.R;

public final class ServiceDetailDialog extends DialogFragment {
	public static void showServiceDetail(FragmentManager fm, int id, String name, String description, int ratingCount, boolean showRating) {
		ServiceDetailDialog fragment = new ServiceDetailDialog();
		Bundle params = new Bundle();
		params.putInt("id", id);
		params.putInt("RATING_COUNT", ratingCount);
		params.putBoolean("SHOW_RATING", showRating);
		params.putString("NAME", name);
		params.putString("DESCRIPTION", description);
		fragment.setArguments(params);
		fragment.show(fm, "ServiceDetailActionDialog");
	}
	int serviceId;
	private int ratingCount;
	private boolean showRating;
	private DialogHelper strings;

	private String name;
	private Button detailsButton;
	private Button voteButton;
	private Button cancelButton;

	ServiceDetailListener listener;

	RoutePoint service;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		listener = (ServiceDetailListener)activity;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		strings = new DialogHelper();

		Bundle args = this.getArguments();
		// Missing keys fall back to 0 or to the literal placeholders "NAME" and "DESCRIPTION".
		serviceId = args.getInt("id",0);
		name = args.getString("NAME", "NAME");
		ratingCount = args.getInt("RATING_COUNT",0);
		String description = args.getString("DESCRIPTION","DESCRIPTION");
		showRating = args.getBoolean("SHOW_RATING");
		// Loaded by id; its review text and owner fields decide the message and the call button
		// below.
		service = DataManager.getInstance().getService(serviceId);
		AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
		LayoutInflater inflater = this.getActivity().getLayoutInflater();

		builder.setTitle(name);

		// the rating is only shown once enough votes have been collected
		if(ratingCount > 7)
			builder.setMessage(service.review+" ("+ratingCount +" reviews )");
		else {
			// Reached for counts of 7 or less; a count of 8 instead shows the review text followed
			// by " (8 reviews )".
			builder.setMessage(strings.translate("no_enough_votes"));	
		}

		View v = inflater.inflate(R.layout.dialog_service_detail_selector, null);
		builder.setView(v);

		detailsButton = (Button)v.findViewById(R.id.btn_showdetails);
		detailsButton.setText(strings.translate("show_details"));
		detailsButton.setOnClickListener(new DetailsClickListener(this));

		voteButton = (Button)v.findViewById(R.id.btn_voteit);
		// Made visible every time, whatever showRating holds; showRating only changes which
		// callback vote() makes.
		voteButton.setVisibility(View.VISIBLE);
		voteButton.setText(strings.translate("vote_it"));
		voteButton.setOnClickListener(new VoteClickListener(this));

		cancelButton = (Button)v.findViewById(R.id.btn_cancel);
		cancelButton.setText(strings.translate("Cancel2"));
		cancelButton.setOnClickListener(new CancelClickListener(this));

		Button btnVox = (Button)v.findViewById(R.id.btn_vox);
		btnVox.setText(strings.translate("121"));
		// Shown only when ownerVisibleVox is 1 and ownerId is positive; otherwise GONE, taking no
		// layout space.
		if(service.ownerVisibleVox == 1 && service.ownerId > 0)
		btnVox.setVisibility(View.VISIBLE);
		else btnVox.setVisibility(View.GONE);
		btnVox.setOnClickListener(new UserCallClickListener(this));

		return builder.create();
	}

	public void showDetails() {
		listener.onDetailsRequested(serviceId);
	}

	public void vote() {
		// With showRating true the host gets the service id; otherwise onVoteWithoutRating is
		// called with no id.
		if(showRating) listener.onVoteRequested(serviceId);
		else listener.onVoteWithoutRating();
	}
}
