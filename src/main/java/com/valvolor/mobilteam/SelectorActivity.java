/*
 * Builds the main menu screen. onCreate calls MainApp's onLoginOk and replaces the action-bar
 * title with a custom logo view. It attaches a listener holding this activity to each tile and
 * button, and fills the labels with translated strings. The listeners reach back through the
 * package-private helpers: the contacts and prefer listeners call openActivity and then set their
 * own transition.
 */
package com.valvolor.mobilteam;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvolor.mobilteam.call.AppOptions;
import com.valvolor.mobilteam.dialog.InfoDialog;

import org.mobilteam.mobilteam.R;

public class SelectorActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selector);

		ActionBar actionBar = getActionBar();
		actionBar.setCustomView(R.layout.action_bar_logo);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);

		// onLoginOk runs on every creation of this screen, including a recreation after a
		// configuration change.
		MainApp.getInstance().onLoginOk();

		ImageView btnTraffic = (ImageView) findViewById(R.id.btn_traffic);
		btnTraffic.setOnClickListener(new TrafficClickListener(this));

		ImageView btnUrban = (ImageView) findViewById(R.id.btn_urban);
		btnUrban.setOnClickListener(new UrbanClickListener(this));

		ImageView btnNews = (ImageView) findViewById(R.id.btn_news);
		btnNews.setOnClickListener(new NewsOpenListener(this));

		ImageView btnOneToOne = (ImageView) findViewById(R.id.btn_onetwoone);
		btnOneToOne.setOnClickListener(new OneTwoOneClickListener(this));

		Button btnContacts = (Button) findViewById(R.id.btn_contacts_phone);
		btnContacts.setOnClickListener(new ContactsPhoneClickListener(this));
		btnContacts.setText(translate("Send_Invite"));
		
		Button btnPrefer = (Button) findViewById(R.id.btn_prefer);
		btnPrefer.setOnClickListener(new PreferClickListener(this));
		btnPrefer.setText(translate("Prefer"));
		
		TextView txtTraffic = (TextView) findViewById(R.id.txt_traffic);
		txtTraffic.setText(translate("Traffic"));

		TextView txtUrban = (TextView) findViewById(R.id.txt_urban);
		txtUrban.setText(translate("Urban"));

		TextView txtNews = (TextView) findViewById(R.id.txt_news);
		txtNews.setText(translate("News"));

		TextView txt121 = (TextView) findViewById(R.id.txt_onetoone);
		txt121.setText(translate("121"));

		RelativeLayout ll = (RelativeLayout) findViewById(R.id.RelativeLayout);
		AppOptions opt = new AppOptions();
		opt.load();
		ll.setKeepScreenOn(opt.getAutoLock());
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		return super.onMenuItemSelected(featureId, item);
	}

	// Opens the map for the given route type, unless questions are still pending
	void openMap(int routeType) {
		// Any pending questions block the map: with 2 pending, the user sees the translated
		// warning and no activity starts. Only a count of 0 or less opens MapViewerActivity, with
		// the route type stored under "ROUTE_TYPE".
		if (MainApp.getInstance().getProfile().pendingQuestions > 0) {
			InfoDialog.showInfo(getFragmentManager(), translate("Questions To Do Warn"));
		} else {
			Intent intent = new Intent(this, MapViewerActivity.class);
			intent.putExtra("ROUTE_TYPE", routeType);
			startActivity(intent);
		}
	}

	/**
	 * Starts the given activity with a plain explicit intent; callers add their own transition
	 * afterwards, because overridePendingTransition must follow startActivity.
	 */
	void openActivity(Class<?> activityClass) {
		startActivity(new Intent(this, activityClass));
	}
}
