/*
 * Shows the account page in the inherited web view: onCreate sets the translated title, loads the
 * info page through InfoUrlHandler and applies the keep-screen-on option, and handleUrl passes
 * each URL to that handler's deep-link check.
 */
package com.valvolor.mobilteam;

import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.MenuItem;

import com.valvolor.dialog.DialogHelper;
import com.valvolor.mobilteam.call.AppOptions;
import com.valvolor.mobilteam.call.InfoUrlHandler;

public class AccountActivity extends GenericWebViewActivity {

	private InfoUrlHandler webHelper;

	private DialogHelper translator;

	public boolean onOptionsItemSelected(MenuItem menuItem) {
		boolean retorno = true;
		switch (menuItem.getItemId()) {
		case android.R.id.home:
			// Home goes up to the parent activity within the same task.
			NavUtils.navigateUpFromSameTask(this);
			break;

		default:
			retorno = super.onOptionsItemSelected(menuItem);
			break;
		}

		return retorno;

	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		translator = new DialogHelper();
		getActionBar().setTitle(translator.translate("Account"));
		webHelper = new InfoUrlHandler(this, webView);

		webHelper.loadInfoPage();
		AppOptions options = new AppOptions();
		options.load();
		webView.setKeepScreenOn(options.getAutoLock());
	}

	@Override
	protected boolean handleUrl(String url) {
		// Relies on onCreate having created webHelper first.
		return webHelper.handleDeepLink(url);
	}

}
