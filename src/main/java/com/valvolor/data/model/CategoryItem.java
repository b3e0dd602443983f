package com.valvolor.data.model;

import android.graphics.Bitmap;

/**
 * Shown by NewsCategoryAdapter with its image and title.
 */
public final class CategoryItem
{
    /** category ID */
    public int id;

    /** category label */
    public String title;

    /** category image */
    public Bitmap image;

    /**
     * Get text label.
     * @return category label
     */
    public String toString()
    {
        return title;
    }
}
