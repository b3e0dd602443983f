/*
 * Shows the news categories as a list and opens NewsActivity for the tapped category. Each tap
 * builds the intent from the category id, with category 1 sent without a filter, and animates the
 * transition. Up returns to the parent declared for this activity.
 */
package com.valvolor.mobilteam;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.valvolor.data.model.CategoryItem;
import com.valvolor.data.DataManager;
import com.valvolor.data.adapter.NewsCategoryAdapter;
import com.valvolor.mobilteam.call.AppOptions;

import org.mobilteam.mobilteam.R;

public class FilterNewsActivity extends BaseActivity implements OnItemClickListener {
	
    private NewsCategoryAdapter newsAdapter;
    private ListView listView;    

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news);

        listView = (ListView) findViewById(R.id.listView1);
        // The categories are read once, when the screen is created.
        this.newsAdapter = new NewsCategoryAdapter(this, DataManager.getInstance().getNewsCategories());
        listView.setAdapter(newsAdapter);
        listView.setOnItemClickListener(this);
        
        // Show the Up button in the action bar.
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle(translate("news_filter_title"));
		AppOptions oo = new AppOptions();
		oo.load();
		// Keeps the screen on when the auto-lock option is set.
		listView.setKeepScreenOn(oo.getAutoLock());

	}

    @Override
    public void onItemClick(AdapterView parent, View view, int pos, long id) {
        CategoryItem g = (CategoryItem)parent.getItemAtPosition(pos);

    	Intent intentRef = new Intent(this, NewsActivity.class);
    	// Category 1 opens NewsActivity with no category extra. Every other id is sent under
    	// NEWS_CATEGORY_FILTER_KEY.
    	if (g.id != 1) {
	        Bundle des = new Bundle();
	        des.putInt(NewsActivity.NEWS_CATEGORY_FILTER_KEY, g.id);
	        intentRef.putExtras(des);
    	}
        startActivity(intentRef);
        this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);

    }


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Builds the same menu as BaseActivity, with a translated settings title.
		getMenuInflater().inflate(R.menu.base_menu, menu);
        MenuItem item = menu.findItem(R.id.settings);
        item.setTitle(translate("settings_title"));
		return true;
	}
	
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean bRC = true;
		
        switch (item.getItemId()) {

	        case android.R.id.home:
	        	// navigateUpFromSameTask targets the parent declared for this activity, not a
	        	// fixed screen.
	        	NavUtils.navigateUpFromSameTask(this);
	        	this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	        	break;
	
	        default:
	        	bRC = super.onOptionsItemSelected(item);
	        	break;
        
        }

        return bRC;
    }
	
}
