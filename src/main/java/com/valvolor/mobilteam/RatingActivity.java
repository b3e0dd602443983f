/*
 * Lets the user rate one service on five categories, each with its own RatingBar and translated
 * label; the service is looked up in DataManager by the intent's "ID" extra. The menu's second
 * option, titled with the translated "send", reads the five bar values in a fixed order. It passes
 * them with the service id to MessageSender.sendVote and closes the screen. Up returns to the
 * parent activity, and the keep-on flag follows the AppOptions auto-lock setting.
 */
package com.valvolor.mobilteam;

import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.valvolor.data.DataManager;
import com.valvolor.data.RoutePoint;
import com.valvolor.mobilteam.call.AppOptions;
import com.valvolor.mobilteam.messaging.MessageSender;

import org.mobilteam.mobilteam.R;

public class RatingActivity extends BaseActivity {

    /**
     * Intent extra key for the service id; when the key is missing, getInt gives 0, which is then
     * passed to getService.
     */
    public static String ID_KEY = "ID";

    private RoutePoint ratingItem;

    private RatingBar cleanlinessBar;
    private RatingBar facilitiesBar;
    private RatingBar communicationBar;
    private RatingBar qualityServicesBar;
    private RatingBar qualityPriceBar;

    private TextView cleanlinessLabel;
    private TextView facilitiesLabel;
    private TextView communicationLabel;
    private TextView qualityServicesLabel;
    private TextView qualityPriceLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rating_page);

        Bundle extras = getIntent().getExtras();
        // getExtras() is used without a null check, so the intent must carry extras.
        int eventId = extras.getInt(ID_KEY, 0);
        ratingItem = DataManager.getInstance().getService(eventId);

        cleanlinessLabel = (TextView) findViewById(R.id.txt_cleanliness);
        cleanlinessLabel.setText(translate("serviceRatingCategory1"));

        facilitiesLabel = (TextView) findViewById(R.id.txt_facilities_ambience);
        facilitiesLabel.setText(translate("serviceRatingCategory2"));

        communicationLabel = (TextView) findViewById(R.id.txt_communication);
        communicationLabel.setText(translate("serviceRatingCategory3"));

        qualityServicesLabel = (TextView) findViewById(R.id.txt_quality_services);
        qualityServicesLabel.setText(translate("serviceRatingCategory4"));

        qualityPriceLabel = (TextView) findViewById(R.id.txt_quality_price);
        qualityPriceLabel.setText(translate("serviceRatingCategory5"));

        cleanlinessBar = (RatingBar) findViewById(R.id.ratbar_cleanliness);
        // Every bar gets the same maximum of 5 and step of 1, so all five values sent later share
        // one scale.
        cleanlinessBar.setMax(5);
        cleanlinessBar.setStepSize(1);

        facilitiesBar = (RatingBar) findViewById(R.id.ratbar_facilities_ambience);
        facilitiesBar.setMax(5);
        facilitiesBar.setStepSize(1);

        communicationBar = (RatingBar) findViewById(R.id.ratbar_communication);
        communicationBar.setMax(5);
        communicationBar.setStepSize(1);

        qualityServicesBar = (RatingBar) findViewById(R.id.ratbar_quality_services);
        qualityServicesBar.setMax(5);
        qualityServicesBar.setStepSize(1);

        qualityPriceBar = (RatingBar) findViewById(R.id.ratbar_quality_price);
        qualityPriceBar.setMax(5);
        qualityPriceBar.setStepSize(1);

        LinearLayout ll = (LinearLayout) findViewById(R.id.LinearLayout1);
        AppOptions opt = new AppOptions();
        opt.load();
        ll.setKeepScreenOn(opt.getAutoLock());

        getActionBar().setDisplayHomeAsUpEnabled(true);
        // ratingItem must be non-null here, which requires getService to have found the id.
        getActionBar().setTitle(ratingItem.name);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.two_options_menu, menu);
        menu.findItem(R.id.settings).setTitle(translate("settings_title"));
        menu.findItem(R.id.second_option).setTitle(translate("send"));

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                NavUtils.navigateUpFromSameTask(this);
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);

                break;


            case R.id.second_option:
                // The order of the array matters: cleanliness, facilities, communication, quality
                // of services, then quality for price, matching serviceRatingCategory1 to 5; for
                // example 4, 3, 5, 2, 1.
                int qualityArray[] = {
                        cleanlinessBar.getProgress(),
                        facilitiesBar.getProgress(),
                        communicationBar.getProgress(),
                        qualityServicesBar.getProgress(),
                        qualityPriceBar.getProgress()
                };

                for (int quality : qualityArray) {
                    Integer.toString(quality);
                }

                // The vote carries the id of the looked-up RoutePoint rather than the raw extra
                // value.
                new MessageSender().sendVote(ratingItem.id, qualityArray);
                // The screen closes as soon as sendVote returns.
                onBackPressed();
                break;
        }

        // Both handled items are still passed on to the base class handler.
        return super.onOptionsItemSelected(item);
    }
}
