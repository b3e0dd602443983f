package com.valvolor.data.model;

import com.valvolor.mobilteam.AppUtils;

/**
 * A phone book contact, shown in the invite list and matched against users by phone hash.
 */
public final class ContactPhone
{
    /** contact row ID */
    public int id;

    /** display name */
    public String name;

    /** phone number */
    public String phone;

    /** selected in the list */
    public boolean selected;

    /** a stored user has this phone hash */
    public boolean mobilteamUser;

    /**
     * Get the display name.
     * @return name
     */
    public String getName()
    {
        return name;
    }

    /**
     * Get the phone hash, in the same form as users.users_phone_hash (see AppUtils.md5Hex).
     * @return hash of the phone number, or null without a number
     */
    public String getPhoneHash()
    {
        return phone != null ? AppUtils.md5Hex(phone) : null;
    }
}
