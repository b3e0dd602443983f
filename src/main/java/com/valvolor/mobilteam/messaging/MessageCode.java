/*
 * Maps the integer codes that the send and receive paths carry to enum constants and back. A
 * static table is filled once from values(), so fromCode can resolve any integer and falls back to
 * the unknown constant when the integer is not listed.
 */
package com.valvolor.mobilteam.messaging;

import java.util.HashMap;
import java.util.Map;

public enum MessageCode {
	cMessageCodes_newMessage(100),
	cMessageCodes_newService(101),
	cMessageCodes_newAlert(102),
	cMessageCodes_invite(103),
	cMessageCodes_accepted(104),
	cMessageCodes_transporting(105),
	cMessageCodes_emergency(106),
	cMessageCodes_banRequest(107),
	cMessageCodes_messageRead(108),
	cMessageCodes_inviteDenied(115),

	cMessageCodes_121_call(110),
	cMessageCodes_121_callack(111),
	cMessageCodes_121_accept(112),
	cMessageCodes_121_denied(113),
	cMessageCodes_121_terminate(114),

	cMessageCodes_forceLogin(116),
	cMessageCodes_request_warning(117),
	cMessageCodes_request_penalty(118),
	cMessageCodes_request_stuck_channel(119),
	cMessageCodes_update_All(120),
	cMessageCodes_request_track(121),
	cMessageCodes_confirm_alert(123),
	cMessageCodes_vote_service(124),
	cMessageCodes_user_banned(125),
	cMessageCodes_emergency_alert(150),
	cMessageCodes_SendToOtherChannel(190),
	cMessageCodes_trackEvents(200),
    /**
     * This fallback constant is also placed in the lookup table, so fromCode(-1) returns it
     * directly, just as any unlisted code does.
     */
    cMessageCodes_unknown(-1);

    private int code;
    private static final Map<Integer, MessageCode> codeLookup = new HashMap<Integer, MessageCode>();
    static {
        for (MessageCode s : values())
        codeLookup.put(s.getCode(), s);
    }

    private MessageCode(int code) {
        this.code = code;
    }

    public static MessageCode fromCode(int code) {
    	MessageCode messageCode = codeLookup.get(code);
        // For example, fromCode(122) finds no entry and returns cMessageCodes_unknown rather than
        // null.
        return (messageCode == null ? MessageCode.cMessageCodes_unknown : messageCode);
    }

    public final int getCode() {
        return code;
    }
}
