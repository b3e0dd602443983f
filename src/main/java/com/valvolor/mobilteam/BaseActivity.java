/*
 * Shared lifecycle wiring for the app's screens. onCreate builds the ActivityHolder. onStart and
 * onResume register this screen as logout listener and holder, and onResume also builds a fresh
 * CallController and hands it to the voice call handler. onPause undoes these steps: it clears the
 * logout listener, ends the call, detaches the controller and clears the holder's activity, so
 * these hooks point at a screen only while it is resumed. Subclasses must call through to the
 * lifecycle methods, because the getters and startPhoneCall rely on the state those methods set.
 */
package com.valvolor.mobilteam;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.valvolor.data.model.ContactPhone;
import com.valvolor.data.model.RichItem;
import com.valvolor.data.DataManager;
import com.valvolor.data.LoginPreferences;
import com.valvolor.dialog.DialogHelper;
import com.valvolor.dialog.ResultDispatcher;
import com.valvolor.dialog.ResultDispatcherProvider;
import com.valvolor.mobilteam.alert.AlertDialogFragment;
import com.valvolor.mobilteam.alert.AlertListener;
import com.valvolor.mobilteam.alert.DismissListener;
import com.valvolor.mobilteam.call.ActivityHolder;
import com.valvolor.mobilteam.call.AppOptions;
import com.valvolor.mobilteam.call.CallController;
import com.valvolor.mobilteam.call.CallHost;
import com.valvolor.mobilteam.call.HasActivityHolder;
import com.valvolor.mobilteam.dialog.ContactActionsCallback;
import com.valvolor.mobilteam.dialog.InfoDialog;
import com.valvolor.mobilteam.messaging.MessageSender;
import com.valvolor.tilimi.LogoutListener;
import com.valvolor.tilimi.VoiceManager;

import org.mobilteam.mobilteam.R;

/**
 * Common base for the app's screens. It provides translation, the options menu, call hand-off,
 * logout and alert handling. It also registers with the voice call handler and the emergency alert manager
 * between onResume and onPause.
 */
public class BaseActivity extends Activity
                            implements ResultDispatcherProvider, HasActivityHolder,
                                        CallHost, AlertListener, DismissListener, ContactActionsCallback, LogoutListener {

    /**
     * Replaced by a new controller on each onResume, so it is null until the first resume and
     * subclasses see whichever controller the latest onResume built.
     */
    protected CallController callController;

    private ActivityHolder activityHolder;
    private DialogHelper translator = new DialogHelper();
    private final MessageSender messageSender = new MessageSender();
    private ResultDispatcher resultDispatcher = new ResultDispatcher();

    public BaseActivity() {
        AppUtils.logCreated(this);
    }

    @Override
    protected final void finalize() {
        AppUtils.logFinalized(this);
    }

    protected final MessageSender getMessageSender() {
        return this.messageSender;
    }

    /**
     * Looks up display text for a key through the DialogHelper; callers pass resource-style keys
     * such as "settings_title".
     */
    public final String translate(final String text) {
        return this.translator.translate(text);
    }

    public static VoiceManager getTilimiInstance() {
        return VoiceManager.getInstance();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts true, so the two entries handled here report the item as consumed.
        boolean bRC = true;
        
        switch (item.getItemId()) {

            case R.id.settings:
                startActivity(new Intent(this, SettingsActivity.class));
                break;

            case R.id.account:
                startActivity(new Intent(this, AccountActivity.class));
                break;

            default:
                bRC = super.onOptionsItemSelected(item);
                break;

        }
        return bRC;
    }
    
    @Override
    public final ResultDispatcher getResultDispatcher() {
        return this.resultDispatcher;
    }
    
    @Override
    public final CallController getCallController() {
        return this.callController;
    }

    @Override
    public void updateView() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.base_menu, menu);
        MenuItem item = menu.findItem(R.id.settings);
        item.setTitle(translate("settings_title"));
        return true;
    }
    
    @Override
    public final ActivityHolder getHolder() {
        return this.activityHolder;
    }

    @Override
    public void startChat(final int userId, final boolean isChat) {
        // NOP
    }

    /**
     * Resolves a phone number for the user from the user's description and dials it, or shows an
     * info dialog when no number is found.
     */
    @Override
    public final void startPhoneCall(final int userId) {
        String callNumber = "";

        RichItem user = DataManager.getInstance().getUserWithType(userId);

        if (user != null && user.description != null) {
            // Lowercased only for the prefix test; the phone hash comparison below uses the
            // original description. Example: "CALL=123" becomes "call=123", and substring(5)
            // yields "123".
            String des = user.description.toLowerCase();

            // The description either holds the number itself as 'call=<number>' ...
            if (des.startsWith("call=")) {
                callNumber = des.substring(5);

            } else {
                // ... or the phone hash of an enabled phone contact whose number is used
                ContactPhone contact = null;

                if (user.description != null) {
                    for (ContactPhone phone : DataManager.getInstance().getContacts(false)) {
                        // The first enabled contact (a Mobilteam user) whose phone hash matches exactly wins.
                        if (phone.mobilteamUser && user.description.equals(phone.getPhoneHash())) {
                            contact = phone;
                            break;
                        }
                    }
                }

                // If we located a phone number -> Set
                if (contact != null && contact.phone != null) {
                    callNumber = contact.phone;
                }
            }
        }

        // callNumber starts empty, so a user without a description, an unmatched hash or a contact
        // without a phone all end in the info dialog branch.
        if (callNumber != null && !callNumber.isEmpty()) {
            // Start phone call to his phone number
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + callNumber)));
        } else {
            // We could not locate a phone number -> Show missing number info
            InfoDialog.showInfo(getFragmentManager(), translate("no_phone_number"));
        }
    }

    @Override
    public void startVox(final int userId) {
        // NOP
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here because onStart registers it, so subclasses must call super.onCreate before
        // anything reaches the holder.
        this.activityHolder = new ActivityHolder(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Also set again in onResume; onPause clears it, so a screen that paused and resumed
        // registers again.
        VoiceManager.getInstance().setLogoutListener(this);
        this.activityHolder.register();
        AppOptions oo = new AppOptions();
        oo.load();
    }

    @Override
    protected void onResume() {
        super.onResume();
        VoiceManager.getInstance().setLogoutListener(this);
        // Restored here because onPause sets it to null.
        this.activityHolder.activity = this;
        this.activityHolder.register();
        // A new controller on each resume; the previous one was ended, detached and had its
        // activity cleared in onPause.
        this.callController = new CallController(this);
        VoiceManager.getInstance().getVoxCallHandler().setController(getCallController());

        // A call flagged while no controller was attached is delivered once to the new controller.
        // The flag is cleared first so a later resume does not replay it.
        if (VoiceManager.getInstance().getVoxCallHandler().callActive) {
            VoiceManager.getInstance().getVoxCallHandler().callActive = false;
            this.callController.OnVoxClientCalled();
        }

        // Attach this Activity as UI listener of the emergency alert manager
        // Paired with clearListener() in onPause.
        MainApp.getInstance().getEmergencyAlertManager().setListener(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        VoiceManager.getInstance().setLogoutListener(null);

        // Ends any call and detaches the controller installed by onResume, so the call handler
        // keeps no reference to a paused screen.
        CallController callController = getCallController();
        callController.endCall();
        callController.activity = null;
        VoiceManager.getInstance().getVoxCallHandler().clearController(callController);

        this.activityHolder.activity = null;

        // Detach from the emergency alert manager
        MainApp.getInstance().getEmergencyAlertManager().clearListener();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public final void onLogout() {
        // Credentials are cleared before MainApp.restartAndReset runs with the holder's current
        // activity.
        new LoginPreferences(this).clearCredentials();
        MainApp.restartAndReset(this.activityHolder.activity);
    }

    // Shows the alert dialog, making sure only one instance is shown
    @Override
    public final void onAlert(String message) {
        if (getFragmentManager().findFragmentByTag("EMERGENCY_FRAGMENT") == null)
            AlertDialogFragment.newInstance(message).show(getFragmentManager(), "EMERGENCY_FRAGMENT");
    }

    // Stops the emergency alert
    @Override
    public final void onDismiss() {
        MainApp.getInstance().getEmergencyAlertManager().stopAlert();
    }

}
