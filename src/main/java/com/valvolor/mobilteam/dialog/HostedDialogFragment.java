/*
 * Base dialog fragment that keeps the attaching activity as a CallHost, so subclasses and their
 * click listeners can reach its CallController.
 */
package com.valvolor.mobilteam.dialog;

import android.app.Activity;
import android.app.DialogFragment;

import com.valvolor.mobilteam.call.CallController;
import com.valvolor.mobilteam.call.CallHost;

public class HostedDialogFragment extends DialogFragment
{

    protected CallHost host;

    @Override 
    public void onAttach(Activity activity)
    {
        // The activity must implement CallHost; this cast runs before super.onAttach and throws
        // ClassCastException otherwise.
        host = (CallHost)activity;
        super.onAttach(activity);
    }

    protected final CallController getController()
    {
        return host.getCallController();
    }
}
