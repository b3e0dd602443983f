/*
 * Handles user-to-user invites through confirm dialogs and channel messages. To send one,
 * sendInviteRequest asks the user to confirm, and onResult sends the invite on confirmation. On
 * receipt, onMessage shows a dialog per new sender, and onResult replies with denied or accepted,
 * saving the inviter and sending this user's details. An accepted message saves the accepting user
 * and shows an alert. The dialog tag tells onResult which flow a result belongs to.
 */
package com.valvolor.mobilteam.call;

import android.app.Activity;
import android.app.FragmentManager;

import com.valvolor.data.DataManager;
import com.valvolor.data.model.CurrentUser;
import com.valvolor.data.model.RichItem;
import com.valvolor.dialog.ConfirmDialogFragment;
import com.valvolor.dialog.DialogHelper;
import com.valvolor.dialog.ResultDispatcherProvider;
import com.valvolor.dialog.ResultListener;
import com.valvolor.mobilteam.AppUtils;
import com.valvolor.mobilteam.MainApp;
import com.valvolor.mobilteam.messaging.MessageCode;
import com.valvolor.mobilteam.messaging.MessageSender;
import com.valvolor.tilimi.vox.StringMessageListener;

import java.util.ArrayList;

public final class InviteManager implements ResultListener, StringMessageListener {
	public Activity activity;
	/**
	 * Sender ids, as received strings, whose invite dialog is still open.
	 */
	private ArrayList pendingInvites;
	private MessageSender sender;
	private DialogHelper strings;
	private ResultDispatcherProvider host;

	/**
	 * The activity must implement ResultDispatcherProvider, or the cast throws ClassCastException;
	 * the manager then registers for dialog results and incoming messages.
	 */
	public InviteManager(Activity _activity) {
		pendingInvites = new ArrayList();
		sender = new MessageSender();

		activity = _activity;
		strings = new DialogHelper();
		host = (ResultDispatcherProvider) activity;
		host.getResultDispatcher().addListener(this);
		MainApp.getInstance().getMessageDispatcher().addListener(this);
	}

	/**
	 * The user id travels as the dialog's data so onResult reads it back as args[0]; without an
	 * activity no dialog shows and no invite is sent.
	 */
	public final void sendInviteRequest(int userId) {
		String userIdString = Integer.toString(userId);
		String[] argsList = new String[]{userIdString};
		String title = strings.translate("invite_request");
		String message = strings.translate("invite_question");
		if (activity != null) {
			FragmentManager fragmentManager = activity.getFragmentManager();
			ConfirmDialogFragment.showDataDialog(fragmentManager, title, message, argsList, "InviteManager_inviterequest");
		}
	}

	@Override
	public final void onResult(int result, String[] args, String tag) {
		// A manager detached at pause is replaced by the next resume's one, which answers instead.
		if (activity == null) {
			return;
		}
		// The outgoing invite is sent only when the user confirms it (result 1).
		if (tag.contentEquals("InviteManager_inviterequest") && result == 1) {
			sender.sendInvite(Integer.parseInt(args[0]));
		}

		if (tag.contentEquals("InviteManager_inviterequestreceived")) {
			// Result 0 denies and 1 accepts. Other values do nothing. args are the received invite
			// parameters, so args[0] is the sender id, whose invite is no longer pending.
			pendingInvites.remove(args[0]);
			if (result == 0) {
				sender.sendInviteDenied(Integer.parseInt(args[0]));
			} else if (result == 1) {
				// The reply carries this user's id, name, avatar url, role and group id, in that
				// order.
				String[] argsList = new String[5];
				CurrentUser user = MainApp.getProfile();
				argsList[0] = Integer.toString(user.userId);
				argsList[1] = user.name;
				argsList[2] = user.avatarUrl;
				argsList[3] = Integer.toString(user.role);
				argsList[4] = Integer.toString(user.groupId);

				// The inviter is saved locally before the accepted reply goes out.
				RichItem acceptedUser = AppUtils.parseUser(args);
				DataManager.getInstance().saveUser(acceptedUser);

				sender.sendAccepted(Integer.parseInt(args[0]), argsList);
			}
		}
	}

	@Override
	public final void onMessage(int channelId, int messageId, String[] parameters) {
		// Same detached check as onResult; messages arriving then are dropped, not queued.
		if (activity == null) {
			return;
		}
		MessageCode messageCode = MessageCode.fromCode(messageId);
		switch (messageCode) {
			case cMessageCodes_invite:
				// Invites are tracked by the sender id as received
				if (pendingInvites.contains(parameters[0])) {
					break;
				}
				// An id stays until its invite is answered, so a sender is not prompted twice at once.
				pendingInvites.add(parameters[0]);
				String title = strings.translate("invite_request");
				// parameters[1] is shown as the inviter's name.
				String message = "Do you want accept the invite from " + parameters[1] + "?";
				if (activity != null) {
					FragmentManager fragmentManager2 = activity.getFragmentManager();
					ConfirmDialogFragment.showDataDialog(fragmentManager2, title, message, parameters, "InviteManager_inviterequestreceived");
				}
				break;
			case cMessageCodes_accepted:
				// Saves the accepting user from the message parameters, then names them by the
				// parsed title.
				RichItem item = AppUtils.parseUser(parameters);
				DataManager.getInstance().saveUser(item);
				String title2 = "Accepted Request";
				String message2 = item.title + " accepted your request";

				if (activity != null) {
					FragmentManager fragmentManager2 = activity.getFragmentManager();
					ConfirmDialogFragment.showAlert(fragmentManager2, title2, message2);
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void finalize() {
	}
}
