/*
 * Builds a call screen for one user inside a transparent custom dialog. The static method passes
 * the user id and label in arguments; onCreateDialog resolves the shown name from DataManager,
 * loads the configured vox page into a JavaScript-enabled WebView whose link clicks route back
 * through handleUrl, and attaches touch and button listeners that act through getController. The
 * setLed methods swap the state image, so they need onCreateDialog to have run first.
 */
package com.valvolor.mobilteam.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvolor.dialog.DialogHelper;
import com.valvolor.data.DataManager;
import com.valvolor.data.model.RichItem;
import com.valvolor.mobilteam.MainApp;

import org.mobilteam.mobilteam.R;

public final class VoxCallDialog extends HostedDialogFragment {
	public static void showVoxCall(Activity a, int userId, String label) {
		VoxCallDialog fragment = new VoxCallDialog();
		Bundle params = new Bundle();
		params.putString("TITLE", label);
		params.putInt("USER_ID", userId);
		fragment.setArguments(params);
		fragment.show(a.getFragmentManager(), "VoxCallDialog");
	}

	private DialogHelper strings;
	private String title;
	/**
	 * ReservationClickListener sends this id with the track request.
	 */
	int userId;

	private TextView friendNameView;
	private TextView talkLabelView;
	private ImageView stateImage;
	private WebView webView;
	View talkButtonLayout;
	private Button reservationButton;
	private Button endButton;

	private Dialog dialog;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		dialog = new Dialog(this.getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog.setContentView(R.layout.dialog_taxi_vox);

		Bundle args = this.getArguments();
		title = args.getString("TITLE");
		userId = args.getInt("USER_ID");

		strings = new DialogHelper();

		friendNameView = (TextView)findVoxView(R.id.txt_taxi_friend);
		// A null label skips the lookup and stays null; otherwise a known user's title replaces
		// the label.
		if(title != null) {
			RichItem user = DataManager.getInstance().getUserWithType(userId);
			if(user != null) title = user.title;
		}
		friendNameView.setText(title);

		talkLabelView = (TextView)findVoxView(R.id.txt_talk);
		talkLabelView.setText(strings.translate("vox_talk"));

		stateImage = (ImageView)findVoxView(R.id.img_state);

		webView = (WebView)findVoxView(R.id.vox_web_view);
		VoxWebViewClient webClient = new VoxWebViewClient(this);
		webView.setWebViewClient(webClient);
		webView.getSettings().setJavaScriptEnabled(true);
		// setAllowUniversalAccessFromFileURLs exists from API 16, the first level above
		// ICE_CREAM_SANDWICH_MR1, so older devices skip the call.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) 
			webView.getSettings().setAllowUniversalAccessFromFileURLs(true);
		
		webView.setWebChromeClient(new WebChromeClient());

		String url = MainApp.getConfig().getVoxUrl();
		webView.loadUrl(url);

		talkButtonLayout = findVoxView(R.id.llt_talk_button);
		talkButtonLayout.setOnTouchListener(new VoxPttTouchListener(this));		

		reservationButton = (Button)findVoxView(R.id.btn_taxi_reservation);
		reservationButton.setText(strings.translate("taxi_reservation"));
		// Hidden by default; only a user whose isTaxi() is true gets the visible button and its
		// click handler.
		reservationButton.setVisibility(View.GONE);

		RichItem user = DataManager.getInstance().getUserWithType(userId);
		if(user != null && user.isTaxi()) {
			reservationButton.setVisibility(View.VISIBLE);
			reservationButton.setOnClickListener(new ReservationClickListener(this));
		}		

		endButton = (Button)findVoxView(R.id.btn_end);
		endButton.setText(strings.translate("vox_end"));
		endButton.setOnClickListener(new EndClickListener(this));		

		return dialog;
	}

	// opens "mobilteam://openlink?uri=..." links from the web page in an external viewer
	protected boolean handleUrl(String url) {
		Uri uri =  Uri.parse(url) ;
		String scheme = uri.getScheme();
		String authority = uri.getAuthority();
		String query = uri.getQuery();
		// Scheme and authority are null-checked before equals, since Uri.parse can leave either
		// null for relative or opaque strings.
		if ((scheme != null) && (authority != null) && (scheme.equals("mobilteam") && (authority.equals("openlink")))) {
			// String.replace removes every "uri=" in the query, not only the leading one; for a
			// query of "uri=X" the target becomes X.
			query = query.replace("uri=", "");
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(query));
			intent.addCategory(Intent.CATEGORY_BROWSABLE);
			// Clearing component and selector leaves the system to pick any browsable viewer for
			// the URI.
			intent.setComponent(null);
			intent.setSelector(null);
			startActivity(intent);
			// True tells the WebView the link was handled, so it loads nothing; false lets the
			// WebView navigate as usual.
			return true;
		}
		return false;
	}

	public void setLedRed() {
		stateImage.setImageResource(R.drawable.vox_connected_ptt_led_red);
	}		

	public void setLedYellow() {
		stateImage.setImageResource(R.drawable.vox_connected_ptt_led_yel);
	}		

	public void setLedGreen() {
		stateImage.setImageResource(R.drawable.vox_connected_ptt_led_gre);
	}		

	public void setLedDisconnected() {
		stateImage.setImageResource(R.drawable.vox_connected_ptt_led_dis);
	}		

	/**
	 * Searches the dialog's content view, so it works only after setContentView above.
	 */
	private View findVoxView(int resourceId) {
		return dialog.findViewById(resourceId);
	}

}
