/*
 * onCreate loads AppOptions, sets each translated label, fills every control from the loaded
 * values and only then attaches that control's listener, so the initial fill triggers no listener
 * or voice-engine call. The listener classes read the package-private control fields and the
 * settings object directly. Leaving the screen runs MainApp.reset, then the save, then the volume
 * push in onPause. A debug panel is shown only when the profile email matches one domain.
 */
package com.valvolor.mobilteam;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import org.mobilteam.mobilteam.R;

import com.valvolor.mobilteam.call.AppOptions;
import com.valvolor.tilimi.VoiceManager;

/**
 * Screen that edits the AppOptions held in settings; each widget change goes into that object
 * through a listener class, and the object is saved in onPause, where the volumes reach the voice engine.
 */
public class SettingsActivity extends BaseActivity
{
    /**
     * Package-private, like the other non-private controls, so that the listener classes and
     * ResetVolumeListener can read or set them.
     */
    SeekBar volumeInBar;
    SeekBar volumeOutBar;
    Switch autoLockSwitch;
    Switch autoTalkSwitch;
    Switch systemLanguageSwitch;
    Switch simulateGpsSwitch;
    Switch nearestDistanceSwitch;
    Switch autorouteSwitch;
    Switch keepPressedSwitch;
    /**
     * Private, because HighSensibilityListener uses the isChecked argument rather than reading
     * this field.
     */
    private Switch highSensitivitySwitch;

    private TextView volumesTitle;
    private TextView systemAutoLockTitle;
    private TextView autoLockDescription;
    private TextView autoTalkTitle;
    private TextView autoTalkDescription;
    private TextView keepPressedTitle;
    private TextView keepPressedDescription;
    private TextView volumeInLabel;
    private TextView volumeOutLabel;
    private TextView languageTitle;
    private TextView languageDescription;
    private TextView debugOptionsTitle;
    private TextView updatesTitle;
    private TextView versionText;
    private TextView autorouteTitle;
    private TextView autorouteDescription;

    private Button resetVolumeButton;
    private Button eraseDatabaseButton;
    private Button checkUpdatesButton;

    /**
     * The one options object that every listener writes to; it is loaded in onCreate and saved in
     * onPause, and nothing is stored in between.
     */
    AppOptions settings = new AppOptions();

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_main);
        // Must run before any control is filled, because each switch and bar takes its starting
        // value from here.
        settings.load();

        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle(translate("settings_title"));

        volumesTitle = (TextView) findViewById(R.id.txt_volumes);
        volumesTitle.setText(translate("settings_volume_title"));
        volumeInLabel = (TextView) findViewById(R.id.txt_volume_in);
        volumeInLabel.setText(translate("settings_volume_in"));
        volumeOutLabel = (TextView) findViewById(R.id.txt_volume_out);
        volumeOutLabel.setText(translate("settings_volume_out"));
        systemAutoLockTitle = (TextView) findViewById(R.id.txt_system_auto_lock);
        systemAutoLockTitle.setText(translate("settings_auto_lock_title"));
        autoLockDescription = (TextView) findViewById(R.id.txt_description_auto_lock);
        autoLockDescription.setText(translate("settings_auto_lock_description"));
        autoTalkTitle = (TextView) findViewById(R.id.txt_system_auto_talk);
        autoTalkTitle.setText(translate("settings_auto_talk_title"));
        autoTalkDescription = (TextView) findViewById(R.id.txt_description_auto_talk);
        autoTalkDescription.setText(translate("settings_auto_talk_description"));
        keepPressedTitle = (TextView) findViewById(R.id.txt_keep_pressed);
        keepPressedTitle.setText(translate("systemKeepPressed"));
        keepPressedDescription = (TextView) findViewById(R.id.txt_description_keep_pressed);
        keepPressedDescription.setText(translate("keepPressedFooter"));
        languageTitle = (TextView) findViewById(R.id.txt_language);
        languageTitle.setText(translate("settings_language_title"));
        languageDescription = (TextView) findViewById(R.id.txt_description_language);
        languageDescription.setText(translate("settings_language_description"));
        debugOptionsTitle = (TextView) findViewById(R.id.txt_debug_options);
        debugOptionsTitle.setText(translate("settings_debug_options"));
        updatesTitle = (TextView) findViewById(R.id.txt_updates);
        updatesTitle.setText(translate("settings_updates_title"));
        autorouteTitle = (TextView) findViewById(R.id.txt_autoroute);
        autorouteTitle.setText(translate("autoroute"));
        autorouteDescription = (TextView) findViewById(R.id.txt_description_autoroute);
        autorouteDescription.setText(translate("autorouteSystemFooter"));

        versionText = (TextView) findViewById(R.id.txt_version);
        // Stays empty if the package lookup throws, so the version label is left blank instead of
        // the screen failing.
        String version = "";
        try
        {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionName;
        }
        catch (Exception ex){}
        versionText.setText(version);

        resetVolumeButton = (Button) findViewById(R.id.btn_reset_volume);
        resetVolumeButton.setText(translate("settings_reset_volume"));
        // Reset acts only on the bars: their listeners see the progress change and store the new
        // values.
        resetVolumeButton.setOnClickListener(new ResetVolumeListener(this));
        eraseDatabaseButton = (Button) findViewById(R.id.btn_erase_local_database);
        eraseDatabaseButton.setText(translate("settings_erase_local_database"));
        // EraseDatabaseListener and CheckUpdatesListener both call MainApp.restartApp, passing
        // true and false respectively.
        eraseDatabaseButton.setOnClickListener(new EraseDatabaseListener(this));
        checkUpdatesButton = (Button) findViewById(R.id.btn_check_for_updates);
        checkUpdatesButton.setText(translate("settings_updates"));
        checkUpdatesButton.setOnClickListener(new CheckUpdatesListener(this));

        volumeInBar = (SeekBar) findViewById(R.id.sbar_volume_in);
        volumeInBar.setProgress(settings.getVolumeIn());
        // The input bar uses SettingsSeekBarListener, while the output bar below uses
        // VolumeOutListener, which only stores its value in settings.
        volumeInBar.setOnSeekBarChangeListener(new SettingsSeekBarListener(this));

        volumeOutBar = (SeekBar) findViewById(R.id.sbar_volume_out);
        volumeOutBar.setProgress(settings.getVolumeOut());
        volumeOutBar.setOnSeekBarChangeListener(new VolumeOutListener(this));

        autoLockSwitch = (Switch) findViewById(R.id.swt_auto_lock);
        autoLockSwitch.setText(translate("settings_auto_lock"));
        autoLockSwitch.setChecked(settings.getAutoLock());
        autoLockSwitch.setOnCheckedChangeListener(new AutoLockListener(this));

        autoTalkSwitch = (Switch) findViewById(R.id.swt_auto_talk);
        autoTalkSwitch.setChecked(settings.getAutoTalk());
        autoTalkSwitch.setText(translate("settings_auto_talk"));
        autoTalkSwitch.setOnCheckedChangeListener(new AutoTalkListener(this));
        
        // Like auto-talk, this switch's listener calls VoiceManager at once; the other switches
        // only write to settings.
        highSensitivitySwitch = (Switch) findViewById(R.id.swt_auto_talk_sensibility);
        highSensitivitySwitch.setChecked(settings.getHighSensitivity());
        highSensitivitySwitch.setText(translate("highSensibility"));
        highSensitivitySwitch.setOnCheckedChangeListener(new HighSensibilityListener(this));

        keepPressedSwitch = (Switch) findViewById(R.id.swt_keep_pressed);
        keepPressedSwitch.setChecked(settings.getKeepPressed());
        keepPressedSwitch.setText(translate("keepPressed"));
        keepPressedSwitch.setOnCheckedChangeListener(new KeepPressedListener(this));

        systemLanguageSwitch = (Switch) findViewById(R.id.swt_system_language);
        systemLanguageSwitch.setChecked(settings.getSystemLanguage());
        systemLanguageSwitch.setText(translate("settings_language"));
        // The language and simulated-GPS switches use listener classes that are defined elsewhere
        // in this package.
        systemLanguageSwitch.setOnCheckedChangeListener(new SystemLanguageToggleListener(this));

        simulateGpsSwitch = (Switch) findViewById(R.id.swt_simulate_GPS);
        simulateGpsSwitch.setChecked(settings.isSimulateGps());
        simulateGpsSwitch.setText(translate("settings_simulate_GPS"));
        simulateGpsSwitch.setOnCheckedChangeListener(new SettingsToggleListener(this));
        
        autorouteSwitch = (Switch) findViewById(R.id.swt_autoroute);
        autorouteSwitch.setChecked(settings.getAutoroute());
        autorouteSwitch.setText(translate("autorouteSystem"));
        autorouteSwitch.setOnCheckedChangeListener(new AutorouteListener(this));

        nearestDistanceSwitch = (Switch) findViewById(R.id.swt_50mt_nearest_distance);
        // Hidden before it is filled, so the nearest-distance value is still loaded and saved but
        // cannot be changed on this screen.
        nearestDistanceSwitch.setVisibility(View.GONE);
        nearestDistanceSwitch.setChecked(settings.getNearestDistance());
        nearestDistanceSwitch.setText(translate("settings_distance"));
        nearestDistanceSwitch.setOnCheckedChangeListener(new NearestDistanceListener(this));
        
        FrameLayout panel = (FrameLayout)findViewById(R.id.frame_settings);
        // Hidden by default; only the email check below makes it visible.
        panel.setVisibility(View.GONE);
        
        String host = MainApp.getProfile().email;
        // A null email keeps the panel hidden; otherwise a plain substring match on the address
        // decides.
        if ( host!=null && host.contains("@studio.example") )
        		panel.setVisibility(View.VISIBLE);
        
        // Keep screen ON if setting is set with autoLock settings.
        LinearLayout mainLayout = (LinearLayout) findViewById(R.id.LinearLayout1);
        // A second AppOptions is read only for auto-lock, so toggling that switch here does not
        // change this screen's keep-on state until the screen is created again.
        AppOptions options = new AppOptions();
        options.load();
        mainLayout.setKeepScreenOn( options.getAutoLock() );
    }


    @Override
    protected void onPause()
    {
    	super.onPause();
        MainApp.reset();
        // Saving on every pause writes all changes made on the screen, including when the user
        // leaves by Home or opens another screen.
        settings.save();
        // VolumeOutListener only stores its value, so the output volume reaches the voice engine
        // here, when the screen pauses.
        VoiceManager.getInstance().setVolumes(settings.getVolumeIn(), settings.getVolumeOut());
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }
    
    @Override
    public boolean onOptionsItemSelected( MenuItem menuItem)
    {
      // The home item, the up arrow enabled in onCreate, acts like Back; every other item goes to
      // the base class.
      boolean ret;
      switch (menuItem.getItemId())
      {
        case android.R.id.home:
          onBackPressed();
          ret = true;
          break;
        default:
          ret = super.onOptionsItemSelected(menuItem);
          break;
       }
       return ret;
    }
}
