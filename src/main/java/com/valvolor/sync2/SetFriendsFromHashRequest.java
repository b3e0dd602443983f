/*
 * Uploads the phone hashes of the contacts DataManager returns, one single-cell row per contact
 * with a non-empty hash, and closes the body with COLS:0.
 */
package com.valvolor.sync2;

import android.content.Context;

import com.valvolor.data.DataManager;
import com.valvolor.data.model.ContactPhone;
import com.valvolor.data.model.ModeState;

import java.util.Iterator;

public final class SetFriendsFromHashRequest extends PostRequest {
    public SetFriendsFromHashRequest(Context context, ModeState modeState) {
        super(context, modeState);
    }

    protected final String getDataBody() {
        StringBuilder builder = new StringBuilder();
        Iterator iterator = DataManager.getInstance().getContacts(false).iterator();
        // The loop ends only through the return once the iterator runs out.
        while (true) {
            if (!iterator.hasNext()) {
                builder.append("COLS:0");
                return builder.toString();
            }
            ContactPhone phone = (ContactPhone) iterator.next();
            // Null or empty hashes are skipped. Contacts with the hash "ab" and with no hash give
            // "COLS:1\rSIZE:2\rab\r\rCOLS:0".
            if ((phone.getPhoneHash() != null) && (phone.getPhoneHash().length() > 0)) {
                builder.append("COLS:1");
                builder.append("\r");
                builder.append("SIZE:" + phone.getPhoneHash().length());
                builder.append("\r");
                builder.append(phone.getPhoneHash());
                builder.append("\r");
                builder.append("\r");
            }
        }
    }

    protected final String getOperation() {
        return "q=setfriendsfromhash;userid=";
    }
}
