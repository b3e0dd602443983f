/*
 * Presents a custom call dialog with no title, whose message and two buttons change with a
 * CallState. The static show methods put the caller name and initial state into the arguments.
 * onCreateDialog inflates call_dialog, prefers a saved state over the initial one, and sets up the
 * views for that state. showCalling and showRejected switch the state later, and
 * onSaveInstanceState keeps the current state so a recreated dialog shows the same one. Each
 * button click goes to a small listener that calls the CallController of the hosting CallHost.
 */
package com.valvolor.mobilteam.dialog;

import android.app.Dialog;
import android.app.FragmentManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.valvolor.dialog.DialogHelper;

import org.mobilteam.mobilteam.R;

public final class CallDialogFragment extends HostedDialogFragment
{
    private Dialog dialog;

    private TextView messageView;
    private TextView friendNameView;
    private Button firstButton;
    private Button secondButton;

    /**
     * Updated whenever the views change state, so onSaveInstanceState saves what is on screen.
     */
    private CallState status;
    private DialogHelper localizer;
    private String callerName;

    /**
     * Opens the dialog in the initializing state, where only an end-call button is shown.
     */
    public static void showInitializingCall(FragmentManager frag, String name)
    {
        CallDialogFragment dialog = new CallDialogFragment();
        Bundle args = new Bundle();
        args.putString("NAME", name);
        args.putSerializable("STATUS", CallState.eInitializing);
        dialog.setArguments(args);
        // Unlike showIncomingCall, a null manager here just leaves the dialog unshown.
        if (frag != null)
            dialog.show(frag, "CallDialogFragment");
    }

    public static void showIncomingCall(FragmentManager manager, String friendName)
    {
        CallDialogFragment dialog = new CallDialogFragment();
        Bundle args = new Bundle();
        args.putString("NAME", friendName);
        args.putSerializable("STATUS", CallState.eIncoming);
        dialog.setArguments(args);
        dialog.show(manager, "CallDialogFragment");
    }

    public CallDialogFragment()
    {
        localizer = new DialogHelper();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Bundle args = getArguments();
        // Falls back to the literal text "NAME" when no name was stored.
        callerName = args.getString("NAME", "NAME");
        status = (CallState)args.getSerializable("STATUS");

        // A restored state takes precedence over the initial status
        if (savedInstanceState != null)
            status = (CallState)savedInstanceState.getSerializable("STATUS");

        dialog = new Dialog(getActivity());
        // The title feature must be requested before setContentView, which is why these steps come
        // first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.call_dialog);

        // These lookups go through the dialog's content, so they depend on setContentView above.
        friendNameView = (TextView)findViewById(R.id.txt_friend);
        friendNameView.setText(callerName);
        messageView = (TextView)findViewById(R.id.txt_message);
        firstButton = (Button)findViewById(R.id.btn_first_option);
        secondButton = (Button)findViewById(R.id.btn_second_option);

        // A state with no case here leaves the message and buttons as the layout defines them.
        switch (status)
        {
            case eCalling:
                showCalling();
                break;
            case eIncoming:
                status = CallState.eIncoming;
                messageView.setText(localizer.translate("calldialog_incoming_call"));
                firstButton.setText(localizer.translate("calldialog_reject"));
                firstButton.setBackgroundResource(R.drawable.vox_close_reject);
                firstButton.setOnClickListener(new IncomingRejectListener(this));
                secondButton.setText(localizer.translate("calldialog_answer"));
                // Incoming calls need two choices, so the second button is made visible with
                // answer text.
                secondButton.setVisibility(View.VISIBLE);
                secondButton.setBackgroundResource(R.drawable.vox_retry_answer);
                secondButton.setOnClickListener(new IncomingAnswerListener(this));
                break;
            case eInitializing:
                status = CallState.eInitializing;
                messageView.setText(localizer.translate("calldialog_initializing"));
                firstButton.setText(localizer.translate("calldialog_end_call"));
                firstButton.setBackgroundResource(R.drawable.vox_endcall);
                firstButton.setOnClickListener(new InitEndCallListener(this));
                // Only the end-call button is offered while the call is initializing.
                secondButton.setVisibility(View.GONE);
                break;
            case eReject:
                showRejected();
                break;
        }

        return dialog;
    }

    /**
     * Searches the dialog's content rather than a fragment view, since this fragment builds its
     * own Dialog.
     */
    private View findViewById(int id)
    {
        return dialog.findViewById(id);
    }

    /**
     * Switches to the outgoing-call state with a single end-call button. Call this only after
     * onCreateDialog has bound the views, since messageView and the buttons are null before that.
     */
    public void showCalling()
    {
        status = CallState.eCalling;
        messageView.setText(localizer.translate("calldialog_calling"));
        firstButton.setText(localizer.translate("calldialog_end_call"));
        firstButton.setBackgroundResource(R.drawable.vox_endcall);
        firstButton.setOnClickListener(new CallingEndListener(this));
        secondButton.setVisibility(View.GONE);
    }

    /**
     * Switches to the busy state, showing a close button and a retry button. Like showCalling, it
     * needs the views bound by onCreateDialog.
     */
    public void showRejected()
    {
        status = CallState.eReject;
        messageView.setText(localizer.translate("calldialog_busy"));
        firstButton.setText(localizer.translate("calldialog_close"));
        firstButton.setBackgroundResource(R.drawable.vox_close_reject);
        firstButton.setOnClickListener(new RejectCloseListener(this));
        secondButton.setText(localizer.translate("calldialog_retry"));
        secondButton.setVisibility(View.VISIBLE);
        secondButton.setBackgroundResource(R.drawable.vox_retry_answer);
        secondButton.setOnClickListener(new RejectRetryListener(this));
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // Saved under the same "STATUS" key that onCreateDialog reads from savedInstanceState, so
        // a recreated dialog resumes this state instead of the one in the arguments.
        outState.putSerializable("STATUS", status);
        super.onSaveInstanceState(outState);
    }
}
