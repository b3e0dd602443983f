package com.valvolor.data.model;

import android.graphics.Bitmap;

import java.util.Date;

public final class NewsItem
{
    /** item ID */
    public int id;

    /** item title */
    public String title;

    /** item date */
    public Date date;

    /** item image */
    public Bitmap image;

    /**
     * Get text label.
     * @return item title
     */
    public String toString()
    {
        // String conversion yields the title, so list displays show it.
        return title;
    }
}
