package com.valvolor.data.model;

import android.graphics.Bitmap;

/**
 * id is passed to ButtonClickListener when this item's button is tapped.
 */
public final class AlertItem
{
    /** item ID */
    public int id;

    /** item title */
    public String title;

    /** item image */
    public Bitmap icon;
}
