/*
 * Shows one news item as its date, title and image, with the title repeated in the action bar; the
 * item is looked up in DataManager by the integer "ID_NEWS" extra. The comment label always shows
 * a count of 0. Up returns to the parent activity with a right-push transition, and the screen's
 * keep-on flag follows the loaded AppOptions auto-lock setting.
 */
package com.valvolor.mobilteam;

import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvolor.data.DataManager;
import com.valvolor.data.model.NewsItem;
import com.valvolor.mobilteam.call.AppOptions;

import org.mobilteam.mobilteam.R;

public class NewsElementActivity extends BaseActivity {

    private NewsItem news;

    private ImageView imageView;
    private TextView dateView;
    private TextView commentsView;
    private TextView newsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_element);

        // The intent must carry extras, because getExtras() is used without a null check; a
        // missing "ID_NEWS" key reads as 0.
        int thisNewsId = getIntent().getExtras().getInt("ID_NEWS");
        news = DataManager.getInstance().getNews(thisNewsId);

        dateView = (TextView) findViewById(R.id.txt_date);
        commentsView = (TextView) findViewById(R.id.txt_comments);
        newsView = (TextView) findViewById(R.id.txt_news);
        imageView = (ImageView) findViewById(R.id.img_news);


        dateView.setText(news.date.toString());
        commentsView.setText("( 0" + translate("comments") + " )");
        newsView.setText(news.title);
        imageView.setImageBitmap(news.image);

        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle(news.title);

        LinearLayout ll = (LinearLayout) findViewById(R.id.LinearLayout1);
        AppOptions opt = new AppOptions();
        opt.load();
        // Keep-screen-on is set on the root layout, so it applies only while this screen is
        // showing.
        ll.setKeepScreenOn(opt.getAutoLock());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                NavUtils.navigateUpFromSameTask(this);
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);

                result = true;
                break;

            default:
                // Items other than Home are passed on to the base class handling.
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }
}
