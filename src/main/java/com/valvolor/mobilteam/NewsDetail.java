package com.valvolor.mobilteam;

import android.os.Bundle;

/**
 * Web view for one news item: NewsActivity passes the item's page (an openwebview link) under the
 * "URL" extra.
 */
public class NewsDetail extends GenericWebViewActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webView.loadUrl(getIntent().getStringExtra("URL"));
	}
}
