/*
 * Builds outgoing messages for the voice messaging singleton. Each send method puts its parameters
 * into a string list in a fixed order and passes the list with a MessageCode value and a target
 * channel. Several methods send twice: first to channel -1, then a trackEvents message to channel
 * -2 that starts with the user id, a 0/1 flag and the first message's code. The user profile is
 * read once, in the constructor, so a sender reflects the profile as it was when it was created.
 */
package com.valvolor.mobilteam.messaging;

import android.location.Address;
import android.location.Geocoder;

import com.valvolor.chat.ChatMessage;
import com.valvolor.data.model.CurrentUser;
import com.valvolor.dialog.DialogHelper;
import com.valvolor.mobilteam.AppUtils;
import com.valvolor.mobilteam.MainApp;
import com.valvolor.tilimi.VoiceManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class MessageSender {
    /**
     * These two fields are package-private so that MessageDispatcher can read userId and send
     * through voiceManager.
     */
    CurrentUser userInfo;
    VoiceManager voiceManager;

    private DialogHelper translator;

    public MessageSender() {
        userInfo = MainApp.getInstance().getProfile();
        voiceManager = VoiceManager.getInstance();
        translator = new DialogHelper();

    }

    /**
     * The receiver gets the parameters in this order: userId, name, userType, job, status.
     */
    public final void sendInvite(int channelID) {
        ArrayList<String> paramsList = new ArrayList<String>();
        paramsList.add(Integer.toString(userInfo.userId));
        paramsList.add(userInfo.name);
        paramsList.add(Integer.toString(userInfo.userType));
        paramsList.add(userInfo.job);
        paramsList.add(Integer.toString(userInfo.status));
        voiceManager.sendMessageWithList(channelID,
                MessageCode.cMessageCodes_invite.getCode(), paramsList);
    }

    public final void sendAccepted(int channelID, String[] elements) {
        voiceManager.sendMessageWithStrings(channelID,
                MessageCode.cMessageCodes_accepted.getCode(), elements);
    }

    /**
     * The message carries only its code, with an empty parameter list.
     */
    public final void sendInviteDenied(int channelID) {
        ArrayList<String> paramsList = new ArrayList<String>();
        voiceManager.sendMessageWithList(channelID,
                MessageCode.cMessageCodes_inviteDenied.getCode(), paramsList);
    }

    public final void sendEmergency(boolean enable) {
        ArrayList<String> paramsList = new ArrayList<String>();
        paramsList.add(Integer.toString(userInfo.userId));
        if (enable) {
            paramsList.add("1");
        } else {
            paramsList.add("0");
        }
        // For userId 42 and enable true, this sends ["42", "1"] to -1 and then ["42", "1", "106"]
        // as a trackEvents message to -2.
        voiceManager.sendMessageWithList(-1,
                MessageCode.cMessageCodes_emergency.getCode(), paramsList);

        paramsList = new ArrayList<String>();
        paramsList.add(Integer.toString(userInfo.userId));
        if (enable) {
            paramsList.add("1");
        } else {
            paramsList.add("0");
        }
        paramsList.add(MessageCode.cMessageCodes_emergency.getCode() + "");
        voiceManager.sendMessageWithList(-2,
                MessageCode.cMessageCodes_trackEvents.getCode(), paramsList);
    }

    public final void sendConfirmAlert(String txChannelId, boolean confirm) {
        ArrayList<String> paramsList = new ArrayList<String>();
        paramsList.add(txChannelId);
        if (confirm) {
            paramsList.add("1");
        } else {
            paramsList.add("0");
        }
        voiceManager.sendMessageWithList(-2,
                MessageCode.cMessageCodes_confirm_alert.getCode(), paramsList);
    }

    /**
     * Unlike sendEmergency, the first message carries only the flag. The track event repeats the
     * userId after the code, so userId 42 with enable false gives ["42", "0", "105", "42"].
     */
    public final void sendTransporting(boolean enable) {
        ArrayList<String> paramsList = new ArrayList<String>();
        if (enable) {
            paramsList.add("1");
        } else {
            paramsList.add("0");
        }
        voiceManager.sendMessageWithList(-1,
                MessageCode.cMessageCodes_transporting.getCode(), paramsList);

        paramsList = new ArrayList<String>();
        paramsList.add(Integer.toString(userInfo.userId));
        if (enable) {
            paramsList.add("1");
        } else {
            paramsList.add("0");
        }
        paramsList.add(MessageCode.cMessageCodes_transporting.getCode() + "");
        paramsList.add(Integer.toString(userInfo.userId));
        voiceManager.sendMessageWithList(-2,
                MessageCode.cMessageCodes_trackEvents.getCode(), paramsList);
    }

    /**
     * Two messages are sent. The request goes to the given channel. A chat message goes to
     * recipient 0, using the same six-field order as sendNewMessage: new id, sender id, text,
     * epoch seconds, "0", sender name.
     */
    public final void sendTrackRequest(int channelID) {
        ArrayList<String> paramsList = new ArrayList<String>();
        paramsList.add(Integer.toString(userInfo.userId));
        voiceManager.sendMessageWithList(channelID,
                MessageCode.cMessageCodes_request_track.getCode(), paramsList);
        paramsList = new ArrayList<String>();
        paramsList.add(AppUtils.newUuid() + "");
        paramsList.add(userInfo.userId + "");
        paramsList.add(buildTaxiRequestText(channelID));
        paramsList.add(AppUtils.epochSeconds() + "");
        paramsList.add("0");
        paramsList.add(userInfo.name);
        voiceManager.sendMessageWithList(0,
                MessageCode.cMessageCodes_newMessage.getCode(), paramsList);
    }

    /**
     * Reverse-geocodes the last known location and keeps only its first address line. When
     * geocoding throws IOException or returns nothing, addr stays "" and the text is still built.
     */
    private String buildTaxiRequestText(int channelID) {
        Geocoder geocoder = new Geocoder(MainApp.getInstance()
                .getApplicationContext());
        String addr = "";
        try {
            List<Address> result = geocoder.getFromLocation(
                    MainApp.getInstance().getLastLocation().getLatitude(),
                    MainApp.getInstance().getLastLocation().getLongitude(), 1);

            if (result != null && result.size() > 0)
                addr = result.get(0).getAddressLine(0);

        } catch (IOException e) {
            e.printStackTrace();
        }

        // Coordinates go into a URL, so they must use '.' as decimal separator
        return String
                .format(Locale.US,
                        "TAXIRESERVATION %d\n\n%s\n\ncomgooglemaps://?daddr=%f+%f&directionsmode=driving\n\n%s\n\n%s",
                        channelID,
                        translator.translate("text_message_taxi_request"),
                        MainApp.getInstance().getLastLocation().getLatitude(),
                        MainApp.getInstance().getLastLocation().getLongitude(),
                        addr,
                        translator.translate("warn_message_taxi_request"));
    }

    public final void sendNewMessage(ChatMessage msg) {
        ArrayList<String> paramsList = new ArrayList<String>();
        paramsList.add(msg.id);
        paramsList.add(String.valueOf(msg.senderId));
        paramsList.add(msg.text);
        // The date is converted from milliseconds to whole seconds, so 1500 ms becomes "1".
        paramsList.add(String.valueOf(msg.date.getTime() / 1000));
        paramsList.add("0");
        paramsList.add(msg.senderName);
        voiceManager.sendMessageWithList(msg.recipientId,
                MessageCode.cMessageCodes_newMessage.getCode(), paramsList);
    }

    /**
     * The caller's list is forwarded to channel -2 unchanged.
     */
    public final void sendToOtherChannel(ArrayList<String> paramsList) {
        voiceManager.sendMessageWithList(-2,
                MessageCode.cMessageCodes_SendToOtherChannel.getCode(),
                paramsList);
    }

    public final void sendWarningRequest(int userID) {
        ArrayList<String> paramsList = new ArrayList<String>();
        // The same user id is both the target channel and the only parameter.
        paramsList.add(userID + "");
        voiceManager.sendMessageWithList(userID,
                MessageCode.cMessageCodes_request_warning.getCode(), paramsList);
    }

    public final void sendPenaltyRequest(int userID) {
        ArrayList<String> paramsList = new ArrayList<String>();
        paramsList.add(userID + "");
        voiceManager.sendMessageWithList(userID,
                MessageCode.cMessageCodes_request_penalty.getCode(), paramsList);
    }

    /**
     * Parameters are serviceId followed by each rating in order. For example, serviceId 7 with {4, 5}
     * sends ["7", "4", "5"].
     */
    public final void sendVote(int serviceId, int[] ratings) {
        ArrayList<String> paramsList = new ArrayList<String>();

        paramsList.add(Integer.toString(serviceId));

        // An empty ratings array sends just the serviceId.
        for (int i = 0; i < ratings.length; i++) {
            paramsList.add(Integer.toString(ratings[i]));
        }

        voiceManager.sendMessageWithList(-2,
                MessageCode.cMessageCodes_vote_service.getCode(), paramsList);
    }
}
