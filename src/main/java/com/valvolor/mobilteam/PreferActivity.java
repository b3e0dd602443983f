/*
 * Shows the configured Prefer page in the inherited web view, with the session id and app language
 * added as "?sid=<session>&lang=<lang>". It also exposes a PreferActivityHolder to the page's
 * JavaScript under the name "preferJS".
 */
package com.valvolor.mobilteam;

import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.MenuItem;

import org.mobilteam.mobilteam.R;

public class PreferActivity extends GenericWebViewActivity {

	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setTitle(translate("Prefer"));
		
		String baseURL = MainApp.getInstance().getConfig().getPreferUrl();
		String sessionId = MainApp.getInstance().getProfile().sessionId;
		String lang = MainApp.getInstance().getAppLanguage();
		
		url = baseURL + "?sid="+sessionId+"&lang="+lang; 
		
		PreferActivityHolder holder = new PreferActivityHolder(this);
		
		webView.addJavascriptInterface(holder, "preferJS");
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				NavUtils.navigateUpFromSameTask(this);
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				break;
		}

		// Home is still passed to the base class after navigating up.
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected final boolean handleUrl(String url) {

		return false;
	}

	@Override
	protected void onResume() {
			
		super.onResume();
	
			// The URL is loaded on every resume, so the page reloads each time the screen comes
			// back.
			webView.loadUrl(url);
		}
	
}
