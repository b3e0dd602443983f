/*
 * Shows the news list as a web page in the inherited web view, optionally narrowed to one category
 * passed in the launching intent. onCreate reads the category filter and the parent screen name,
 * sets the action-bar title and builds the list URL from the configured base URL and the session
 * id. onResume then loads that URL. URLs handed to openWebView open in NewsDetail. Up returns to
 * the map or to the selector, and the menu's second option opens the category filter screen.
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

import com.valvolor.data.DataManager;
import com.valvolor.data.model.CategoryItem;
import com.valvolor.data.model.NewsItem;

import org.mobilteam.mobilteam.R;

public class NewsActivity extends GenericWebViewActivity implements OnItemClickListener {

    /**
     * Intent extra key for the category id; when the key is missing, getInt gives 0, which means
     * no filter.
     */
    public static String NEWS_CATEGORY_FILTER_KEY = "NEWS_CATEGORY_FILTER";

    private String newsListUrl;
    private CategoryItem newsCategory;
    private Bundle extras;
    /**
     * Stays empty unless the intent carries a "parent" extra; it is compared with
     * MapViewerActivity.TAG to choose where Up goes.
     */
    private String parentName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        extras = getIntent().getExtras();

        int categoryFilter = 0;
        String sessionId = "";

        if (extras != null) {
            categoryFilter = extras.getInt(NEWS_CATEGORY_FILTER_KEY);
            if (extras.containsKey("parent")) {
                parentName = extras.getString("parent");
            }
        }
        if (MainApp.getInstance().getProfile() != null) {
            sessionId = MainApp.getInstance().getProfile().sessionId;
        }


        // Only a positive id looks up a category; for id 3 the title is the translated "News",
        // then ": ", then that category's title.
        if (categoryFilter > 0) {
            newsCategory = DataManager.getInstance().getNewsCategory(categoryFilter);
            getActionBar().setTitle(translate("News") + ": " + newsCategory.title);
        } else {
            getActionBar().setTitle(translate("News"));
        }

        // For category 3 this gives the base URL +
        // "android/news_list/index.php?sid=<session>&&categoryid=3"; with no filter, categoryid is
        // 0.
        newsListUrl = MainApp.getInstance().getConfig().getBaseUrl() + "android/news_list/index.php?sid="+sessionId+"&&categoryid="+categoryFilter;
        // The URL kept for onResume reads the session id directly from the profile, so the profile
        // must be non-null at this point.
        newsListUrl = MainApp.getInstance().getConfig().getBaseUrl() + "android/news_list/index.php?sid="+MainApp.getInstance().getProfile().sessionId+"&&categoryid="+categoryFilter;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.two_options_menu, menu);
        menu.findItem(R.id.settings).setTitle(translate("settings_title"));
        menu.findItem(R.id.second_option).setTitle(translate("news_filter_by"));

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;

        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // A parent name equal to the map viewer's tag sends Up to the map; any other
                // value, including the empty default, goes to the selector.
                if(parentName.equals(MapViewerActivity.TAG)){
                    NavUtils.navigateUpTo(this, new Intent(getBaseContext(), MapViewerActivity.class));
                }else{
                    NavUtils.navigateUpTo(this, new Intent(getBaseContext(), SelectorActivity.class));
                }
                overridePendingTransition(R.anim.static_view, R.anim.push_top_out);
                result = true;
                break;

            case R.id.second_option:
                Intent intent = new Intent(this, FilterNewsActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
        }
        // Only the Home item yields true; every other id, including the filter option, returns
        // false.
        return result;
    }

    @Override
    public final void openWebView(String url) {
        Intent intent = new Intent(this, NewsDetail.class);
        intent.putExtra("URL",url);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * A tapped row opens NewsElementActivity with the item's id under "ID_NEWS".
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NewsItem item = (NewsItem) parent.getItemAtPosition(position);

        Intent intent = new Intent(this, NewsElementActivity.class);

        intent.putExtra("ID_NEWS", item.id);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

	@Override
	protected void onResume() {
		
		super.onResume();
		
		// Loading here rather than in onCreate reloads the list each time the activity comes back
		// to the front, for example after a detail page closes.
		webView.loadUrl(newsListUrl);
	}

	
}
