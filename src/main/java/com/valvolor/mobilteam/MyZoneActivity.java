package com.valvolor.mobilteam;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.valvolor.mobilteam.call.AppOptions;

public class MyZoneActivity extends GenericWebViewActivity {

    /**
     * Called when the activity is first created.
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A profile must be loaded before this screen opens, since its userId is placed in the
        // page URL.
        webView.loadUrl(MainApp.getInstance().getConfig().getServerUrl()+"webview/myzone/index.php?android=1&userid=" + MainApp.getInstance().getProfile().userId);
        
        AppOptions settings=new AppOptions();
        settings.load();
        webView.setKeepScreenOn(settings.getAutoLock());
    }
 
 	@Override
	protected final boolean handleUrl(String url) {
 		boolean handled=false;
 		String openChannelPrefix="myzone://openchannel-";
 		if (url.startsWith(openChannelPrefix)) {
 			String code=url.substring(url.indexOf("-")+1, url.length());
 			Intent resultIntent = new Intent();
 			resultIntent.putExtra("result", code);
 			setResult(RESULT_OK,resultIntent);
 			finish();
 			handled=true;
 		}
 		// Other URLs return false.
 		return handled;		
 	}
 	private MenuItem newChannelItem;
 	
 	 @Override
     public boolean onCreateOptionsMenu(Menu menu) {
     	super.onCreateOptionsMenu(menu);
     	newChannelItem=menu.add("New channel");
     	newChannelItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
     	return true;
     }

 	 @Override
     public boolean onOptionsItemSelected(MenuItem item) {
     	
    	 // The chooser is opened, or a toast shown when no app can take it, and the item is still
    	 // passed on to the base class.
    	 if (item==newChannelItem) {
    		 
    		 Intent i = new Intent(Intent.ACTION_SEND);
    		 i.setType("message/rfc822");
    		 i.putExtra(Intent.EXTRA_EMAIL  , new String[]{translate("requestChannel_recipient")});
    		 i.putExtra(Intent.EXTRA_SUBJECT, translate("requestChannel_subject"));
    		 i.putExtra(Intent.EXTRA_TEXT   , translate("requestChannel_body"));
    		 try {
    		  //start the Email chooser
    		  startActivity(Intent.createChooser(i, ""));
    		 } catch (android.content.ActivityNotFoundException ex) {
    		  Toast.makeText(MyZoneActivity.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
    		 }
 		}

          return super.onOptionsItemSelected(item);
      }
    
	 
}
