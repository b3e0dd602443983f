package com.valvolor.mobilteam;

import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.MenuItem;

import com.valvolor.data.DataManager;

/**
 * Web view for one service, titled from the event that has the same id.
 */
public class ServiceDetailActivity extends GenericWebViewActivity {
	
	private int serviceId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		Bundle extras = getIntent().getExtras();
		
		// A missing SERVICE_ID falls back to 0; extras itself must be non-null.
		serviceId = extras.getInt("SERVICE_ID",0);
		
		String serviceTitle = DataManager.getInstance().getService(serviceId).name;
	
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setTitle(serviceTitle);
		
		String baseURL = MainApp.getInstance().getConfig().getBaseUrl();
		String sessionId = MainApp.getInstance().getProfile().sessionId;
				
		// For id 7 this gives the base URL + "android/services/?sid=<session>&&id=7".
		// Loaded once in onCreate rather than on every resume.
		webView.loadUrl(baseURL+"android/services/?sid="+sessionId+"&&id="+serviceId);		
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
            	
                // This is called when the Home (Up) button is pressed
                // in the action bar.
                NavUtils.navigateUpFromSameTask(this);

                return true;
        }

        return super.onOptionsItemSelected(item);
    }
    

}
