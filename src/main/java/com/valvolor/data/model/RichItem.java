package com.valvolor.data.model;

import android.graphics.Bitmap;

/**
 * Inherits ModeState's state stepping. Title defaults to "Unknown", so toString has text before a
 * title is set.
 */
public final class RichItem extends ModeState
{
    /** online flag */
    public boolean online = false;

    /** read-only flag */
    public boolean readOnly = false;

    /** phone company ID */
    public int phoneCompanyId;

    /** item text label */
    public String title = "Unknown";

    /** item description */
    public String description;

    /** item image */
    public Bitmap image;

    /** user ID */
    public int userId;

    /** user type (see CurrentUser) */
    public int userType;

    /**
     * Check if the item is a taxi user.
     * @return true for user type 3
     */
    public boolean isTaxi()
    {
        return userType == 3;
    }

    /**
     * Show name.
     * @return item title
     */
    public String toString()
    {
        return title;
    }
}
